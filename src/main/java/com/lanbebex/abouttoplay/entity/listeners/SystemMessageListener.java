/*
 * Base for handlers of SystemMessageInfo objects, optionally tagged with an array of event codes;
 * getEventCodes returns that array itself, or null after the no-arg constructor.
 */
package com.lanbebex.abouttoplay.entity.listeners;

import com.lanbebex.abouttoplay.entity.vo.system.SystemMessageInfo;

public abstract class SystemMessageListener {

    private String[] eventCodes;

    public SystemMessageListener(){}

    public SystemMessageListener(String[] eventCodes){
        this.eventCodes = eventCodes;
    }

    public String[] getEventCodes(){
        return eventCodes;
    }

    public abstract void onMessage(SystemMessageInfo systemMessageInfo);
}

// Stand-in for the GME event dispatcher that the voice room names in its own package (the helper GME apps
// carry beside the SDK): one delegate set on ITMGContext, handing each event to the delegates added for its type.
package com.lanbebex.abouttoplay.business.manager.chatroom;

import android.content.Intent;

import com.tencent.TMG.ITMGContext;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class TMGCallbackDispatcher {

    private static final TMGCallbackDispatcher INSTANCE = new TMGCallbackDispatcher();

    private final Map<ITMGContext.ITMG_MAIN_EVENT_TYPE, List<ITMGContext.ITMGDelegate>> delegates =
            new EnumMap<>(ITMGContext.ITMG_MAIN_EVENT_TYPE.class);

    private final ITMGContext.ITMGDelegate itmgDelegate = new ITMGContext.ITMGDelegate() {
        @Override
        public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
            List<ITMGContext.ITMGDelegate> list;
            synchronized (delegates) {
                List<ITMGContext.ITMGDelegate> added = delegates.get(type);
                if (added == null) return;
                list = new ArrayList<>(added);
            }
            for (ITMGContext.ITMGDelegate d : list) {
                d.OnEvent(type, data);
            }
        }
    };

    public static TMGCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public ITMGContext.ITMGDelegate getItmgDelegate() {
        return itmgDelegate;
    }

    public void AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE type, ITMGContext.ITMGDelegate delegate) {
        synchronized (delegates) {
            List<ITMGContext.ITMGDelegate> list = delegates.get(type);
            if (list == null) {
                list = new ArrayList<>();
                delegates.put(type, list);
            }
            if (!list.contains(delegate)) list.add(delegate);
        }
    }

    public void RemoveDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE type, ITMGContext.ITMGDelegate delegate) {
        synchronized (delegates) {
            List<ITMGContext.ITMGDelegate> list = delegates.get(type);
            if (list != null) list.remove(delegate);
        }
    }
}

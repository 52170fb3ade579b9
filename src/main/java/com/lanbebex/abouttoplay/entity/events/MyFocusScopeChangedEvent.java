/*
 * Carries one ScopeInfo reference set in the constructor, with no setter to replace it.
 */
package com.lanbebex.abouttoplay.entity.events;

import com.lanbebex.abouttoplay.entity.vo.career.ScopeInfo;

public class MyFocusScopeChangedEvent {
    private ScopeInfo scopeInfo;

    public MyFocusScopeChangedEvent(ScopeInfo scopeInfo) {
        this.scopeInfo = scopeInfo;
    }

    public ScopeInfo getScopeInfo() {
        return scopeInfo;
    }
}

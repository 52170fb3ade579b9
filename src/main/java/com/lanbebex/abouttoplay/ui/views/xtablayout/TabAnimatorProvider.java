/*
 * Builds TabAnimator instances and chooses the engine by platform level: ValueAnimatorImpl from
 * API 12 (HONEYCOMB_MR1) up, HandlerAnimator below that. At class load it also picks a
 * ProviderHelper, either the Lollipop one or the legacy one; both declare no members.
 */
package com.lanbebex.abouttoplay.ui.views.xtablayout;

import android.os.Build;

class TabAnimatorProvider {
    private static TabAnimatorProvider.ProviderHelper helper;

    static final TabAnimator.TabAnimatorFactory factory = new TabAnimator.TabAnimatorFactory() {
        @Override
        public TabAnimator create() {
            // The SDK check runs on every create call, so each TabAnimator gets its own new engine
            // instance.
            return new TabAnimator(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? new ValueAnimatorImpl() : new HandlerAnimator());
        }
    };

    private interface ProviderHelper {

    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            helper = new TabAnimatorProvider.LollipopHelper();
        } else {
            helper = new TabAnimatorProvider.LegacyHelper();
        }
    }

    private static class LegacyHelper implements TabAnimatorProvider.ProviderHelper {

    }

    private static class LollipopHelper implements TabAnimatorProvider.ProviderHelper {

    }

    /**
     * Shorthand for factory.create().
     */
    static TabAnimator create() {
        return factory.create();
    }


}

package com.quanevel.directsales.EventBus;

/**
 * Payload classes posted on an event bus between activities and fragments.
 */
public class Events {
    public static class ActivityToFragment {
        private boolean status;

        public ActivityToFragment(boolean status) {
            this.status = status;
        }

        public boolean getStatus() {
            return status;
        }

    }

    /**
     * Carries a RefreshDataModal, which getMessage returns from the field named status.
     */
    public static class ActivityActivityData {
        private RefreshDataModal status;

        public ActivityActivityData(RefreshDataModal status) {
            this.status = status;
        }

        public RefreshDataModal getMessage() {
            return status;
        }
    }
}

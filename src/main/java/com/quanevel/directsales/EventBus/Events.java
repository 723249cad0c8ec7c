/*
 * Small event payload types: one wraps a boolean status passed from an activity to a fragment, the
 * other wraps a RefreshDataModal, and each is set once in its constructor and only read afterward.
 */
package com.quanevel.directsales.EventBus;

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
     * Carries a RefreshDataModal from one activity to another.
     */
    public static class ActivityActivityData {
        private RefreshDataModal message;

        public ActivityActivityData(RefreshDataModal message) {
            this.message = message;
        }

        public RefreshDataModal getMessage() {
            return message;
        }
    }
}

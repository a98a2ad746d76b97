package de.talnolor.ui.draganddrop.fragment;

import de.talnolor.app.permission.AppEventListener;

class LocationPermissionListener implements AppEventListener {

    final DragAndDropListFragment fragment;

    LocationPermissionListener(DragAndDropListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        // Any result naming either location permission reruns requestCurrentPosition once, whether granted
        // or denied. The grant results are not read.
        for (String s : strings) {
            if ("android.permission.ACCESS_FINE_LOCATION".equals(s) ||
                    "android.permission.ACCESS_COARSE_LOCATION".equals(s)) {
                fragment.requestCurrentPosition();
                return;
            }
        }
    }
}

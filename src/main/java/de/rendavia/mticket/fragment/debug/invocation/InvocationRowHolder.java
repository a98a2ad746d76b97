/*
 * Caches the four text views of one invocation row so that getView does not look them up again for
 * each bind. setTextStyle applies one typeface style to all four views.
 */
package de.rendavia.mticket.fragment.debug.invocation;

import android.view.View;
import android.widget.TextView;

import de.rentero.mobile.android.R;

final class InvocationRowHolder {

    final TextView timeView;
    final TextView methodView;
    final TextView argsView;
    final TextView resultView;

    public InvocationRowHolder(View view) {

        this.timeView = view.findViewById(R.id.tv_time);
        this.methodView = view.findViewById(R.id.tv_method);
        this.argsView = view.findViewById(R.id.tv_args);
        this.resultView = view.findViewById(R.id.tv_result);
    }

    public void setTextStyle(int style) {

        // A null typeface with a style uses the default font family in that style.
        timeView.setTypeface(null, style);
        methodView.setTypeface(null, style);
        argsView.setTypeface(null, style);
        resultView.setTypeface(null, style);
    }

}

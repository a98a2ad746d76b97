/*
 * List adapter for recorded invocations. Its constructor fills the list it is given from
 * InvocationTable once. getView then binds each entry to a recycled row through
 * InvocationRowHolder, colors the row by outcome code and sets bold by kind. No later reload of
 * the data is shown.
 */
package de.rendavia.mticket.fragment.debug.invocation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.p.invocation.Invocation;
import de.rendavia.mticket.p.invocation.InvocationTable;

import java.util.ArrayList;
import java.util.Date;

public final class InvocationListAdapter extends ArrayAdapter<Invocation> {

    private final int layoutResId;

    public InvocationListAdapter(Context context, int resId, ArrayList<Invocation> invocations) {

        // Resource 0 is passed because getView inflates layoutResId itself. The given list is the
        // adapter's backing list, so adding to it below fills the adapter.
        super(context, 0, invocations);

        this.layoutResId = resId;

        InvocationTable invocationTable = new InvocationTable(context, DatabaseProvider.getInstance(context));
        // The "time desc" argument returns rows newest first.
        invocations.addAll(invocationTable.queryAll(null, true, "time desc"));

        // Tells observers that the backing list now holds the loaded rows.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvocationRowHolder holder;
        // A recycled view is reused only if its tag holds an InvocationRowHolder. Otherwise a new
        // row is inflated and tagged.
        if (!(convertView != null && convertView.getTag() instanceof InvocationRowHolder)) {
            final Context context = getContext();
            convertView = LayoutInflater.from(context).inflate(this.layoutResId, parent, false);
            holder = new InvocationRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvocationRowHolder) convertView.getTag();
        }

        Invocation invocation = this.getItem(position);

        holder.timeView.setText("Time: " + new Date(invocation.getTime()));
        holder.methodView.setText("Method: " + invocation.getMethod());
        holder.argsView.setText(invocation.describeArgs(2));
        holder.resultView.setText(invocation.describeOutcome());

        final int color;
        // Outcome code 1 shows gray, code 2 shows red, and any other code shows black.
        switch (invocation.getOutcomeCode()) {
            case 1:
                color = Color.GRAY;
                break;
            case 2:
                color = Color.RED;
                break;
            default:
                color = Color.BLACK;
        }
        // Color and style are set on every bind, because a recycled row keeps whatever the
        // previous item set.
        holder.timeView.setTextColor(color);
        holder.methodView.setTextColor(color);
        holder.argsView.setTextColor(color);
        holder.resultView.setTextColor(color);

        // Kind 2 is shown bold and everything else normal.
        int style = (invocation.getKind() == 2) ? Typeface.BOLD : Typeface.NORMAL;
        holder.setTextStyle(style);

        return convertView;
    }

}

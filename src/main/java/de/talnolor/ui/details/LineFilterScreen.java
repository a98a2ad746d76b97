/*
 * Edits the line filter of a connection request: a radio group picks include or exclude, and a
 * text field holds comma-separated lines. A radio change is written to the option at once through
 * LineFilterCheckListener. The text is parsed only in applyLineFilter, which runs on back
 * navigation and in resetReady when options update immediately, and which stores the option back
 * into the ResultHolder.
 */
package de.talnolor.ui.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.data.request.ResultHolder;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.utils.StringUtils;

import es.treenovum.desktop_app.ui.R;

public class LineFilterScreen<T extends ConnectionRequest> extends TalnolorFragment {

    private TalnolorFragment parent;
    T option;
    EditText lineFilterInput;
    private ResultHolder<T> request;

    public LineFilterScreen(TalnolorActivityHost cont, TalnolorFragment parent, T option, ResultHolder<T> request) {
        super(cont);
        this.parent = parent;
        this.option = option;
        this.request = request;

        this.setTitleText(getContext().getString(R.string.haf_option_line_filter));
        // Back navigation first applies the typed filter.
        this.setOnBackAction(parent, () -> {
            applyLineFilter();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.haf_screen_option_line_filter, container, false);

        RadioGroup group = (RadioGroup) root.findViewById(R.id.group_line_filter);
        // Checked before the listener is attached, so setting the initial state writes nothing
        // back.
        group.check(option.isLineFilterInclusive() ? R.id.line_filter_include : R.id.line_filter_exclude);
        group.setOnCheckedChangeListener(new LineFilterCheckListener(this));

        lineFilterInput = (EditText) root.findViewById(R.id.input_line_filter);
        if (option.getLineFilter() != null) {
            // The line list is joined with the same comma that applyLineFilter splits on; a null
            // list leaves the field empty.
            lineFilterInput.setText(StringUtils.join(option.getLineFilter(), ","));
        }
        ImageButton resetBtn = (ImageButton) root.findViewById(R.id.button_reset_line_filter);
        // The reset button is optional in the layout.
        if (resetBtn != null) {
            resetBtn.setOnClickListener(new ResetLineFilterListener(this));
        }

        return root;
    }

    @Override
    public void resetReady() {
        super.resetReady();
        if (AppConfig.getInstance().isOptionsUpdateImmediately()) {
            applyLineFilter();
        }
    }

    private void applyLineFilter() {
        // Empty text clears the filter by storing null. Example: input "S1,S2" becomes the list
        // [S1, S2] with the inclusive flag kept.
        if (lineFilterInput.getText() != null && lineFilterInput.getText().length() > 0) {
            option.setLineFilter(java.util.Arrays.asList(StringUtils.split(lineFilterInput.getText().toString(), ",")), option.isLineFilterInclusive());
        } else {
            option.setLineFilter(null, option.isLineFilterInclusive());
        }
        request.setItem(option);
    }


    @Override
    public boolean isMapScreenOpen() {
        return true;
    }
}

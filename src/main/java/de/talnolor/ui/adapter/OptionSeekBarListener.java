/*
 * Writes each stepped seek bar position directly into the adapter's current request and posts the
 * request again so the observing views update.
 */
package de.talnolor.ui.adapter;

import android.widget.SeekBar;

import de.talnolor.data.request.BaseRequest;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.utils.StepSeekBarChangeListener;

/**
 * SeekBar listener that saves the value immediately into the request.
 */
class OptionSeekBarListener extends StepSeekBarChangeListener {
    final OptionsAdapter adapter;
    final IntRequestOption option;

    OptionSeekBarListener(OptionsAdapter adapter, int step, int snapKeypoint, IntRequestOption option) {
        super(step, snapKeypoint);
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    protected void onStepProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BaseRequest request = (BaseRequest) adapter.requestData.getValue();
        // Without a current request the change is dropped.
        if (request != null) {
            // addSlider sets the bar's maximum to max minus min, so progress starts at zero; with
            // min 100 and progress 400 the stored value is 500.
            request.setOptionValue(option.getKey(), progress + option.getMinValue());
            adapter.requestData.postValue(request);
        }
    }
}

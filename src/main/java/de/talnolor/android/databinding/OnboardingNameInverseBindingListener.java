/*
 * Copies the text of the binding's name input back into its TakeMeThereOnboardingPageViewModel
 * each time the binding reports a change. It reads the text first, then the bound model, and
 * writes only when a model is present.
 */
package de.talnolor.android.databinding;

class OnboardingNameInverseBindingListener implements android.databinding.InverseBindingListener {
        final HafScreenTakemethereItemEditOnboardingBindingImpl binding;
        /**
         * Keeps the owning binding so each change can reach both the input view and the model
         * currently set on it.
         */
        OnboardingNameInverseBindingListener(HafScreenTakemethereItemEditOnboardingBindingImpl _binding) {
            binding = _binding;
        }
        @Override
        public void onChange() {
            // Writes the edited text back via viewModel.setName((String) textString)
            java.lang.String textString = de.talnolor.ui.view.ErasableEditTextBindingAdapter.getTextString(binding.inputTakemethereName);
            // localize variables for thread safety
            // viewModel
            de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel viewModel = binding.mViewModel;
            // viewModel != null
            boolean viewModelPageNameJavaLangObjectNull = false;
            // viewModel
            viewModelPageNameJavaLangObjectNull = (viewModel) != (null);
            // With no model bound, the edited text is dropped and nothing else stores it.
            if (viewModelPageNameJavaLangObjectNull) {
                viewModel.setName(textString);
            }
        }
    }

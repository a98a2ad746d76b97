/*
 * Checks text from the choice input dialog against the choice spec, then stores it on the choice
 * and selects that choice through the owner field. When a check fails, it writes an error into the
 * owner's errorView and returns, leaving the dialog open.
 */
package de.rendavia.mticket.view.field2;

import android.content.DialogInterface;

import de.rendavia.mticket.device.PhpPatternCompiler;
import de.rendavia.mticket.view.field2.choice.Choice;
import de.rentero.mobile.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Field2ConfirmListener implements DialogInterface.OnClickListener {
    final ChoiceField owner;
    final Choice choice;

    Field2ConfirmListener(ChoiceField owner, Choice choice) {
        this.owner = owner;
        this.choice = choice;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final String value = owner.inputField.getText().toString();

        // A spec length of 0 turns this check off; with a length of 8, nine characters are
        // rejected.
        if (choice.getSpec().getLength() != 0 && value.length() > choice.getSpec().getLength()) {
            owner.errorView.setText(R.string.field2_too_long);
            return;
        }

        if (choice.getSpec().getPattern() != null && choice.getSpec().getPattern().length() > 0) {
            // The pattern is compiled on every click, and matches() requires the whole input to
            // match, not just a substring.
            final Pattern pattern = PhpPatternCompiler.compilePhpPattern(choice.getSpec().getPattern());
            final Matcher matcher = pattern.matcher(value);
            final boolean patternMatches = matcher.matches();
            if (!patternMatches) {
                owner.errorView.setText(R.string.field2_no_regex_match);
                return;
            }
        }

        // Stored before selection, so the choice already holds the new input when selectChoice
        // reads it.
        choice.setInputValue(value);
        owner.selectChoice(choice);
        dialog.dismiss();
    }
}

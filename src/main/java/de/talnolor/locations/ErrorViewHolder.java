/*
 * Holds the single row the suggestion adapter shows in place of suggestions while an error is
 * displayed. It exposes only the text of its message view.
 */
package de.talnolor.locations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import es.treenovum.desktop_app.ui.R;

class ErrorViewHolder extends RecyclerView.ViewHolder {
    final SuggestionAdapter adapter;
    private TextView messageView;

    public ErrorViewHolder(SuggestionAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The inflated layout must contain a TextView with this id; otherwise messageView is null
        // and setMessage throws.
        messageView = (TextView) itemView.findViewById(R.id.text_error_message);
    }

    public void setMessage(@Nullable CharSequence message) {
        messageView.setText(message);
    }
}

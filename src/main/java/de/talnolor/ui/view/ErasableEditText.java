package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.talnolor.utils.ViewUtils;

import es.treenovum.desktop_app.ui.R;

/**
 * A styled View which consists of an {@link EditText} and a clear button icon ({@link ImageView}).
 */
public class ErasableEditText extends RelativeLayout {

    EditText editText;
    ImageView clearButton;

    public ErasableEditText( Context context ) {
        super( context );
        init( null );
    }

    public ErasableEditText( Context context, @Nullable AttributeSet attrs ) {
        super( context, attrs );
        init( attrs );
    }

    public ErasableEditText( Context context, @Nullable AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        init( attrs );
    }

    private void init( @Nullable AttributeSet attrs ) {
        inflate( getContext(), R.layout.haf_view_erasable_edit_text, this );

        editText = (EditText) findViewById( R.id.input_erasable_edit_text );
        // Generated ids replace the layout ids, so several instances in one hierarchy never share
        // child ids. Shared ids would make the children's saved state collide.
        editText.setId( ViewUtils.generateId() );

        clearButton = (ImageView) findViewById( R.id.image_erasable_edit_text );
        clearButton.setId( ViewUtils.generateId() );

        // Both listeners get the whole component rather than a single child.
        editText.setOnFocusChangeListener( new ClearButtonFocusListener( this ) );
        clearButton.setOnClickListener( new ClearTextClickListener( this ) );

        // Attributes are applied last because they configure the children looked up above. attrs
        // is null when built from code, and then only defaults apply.
        applyAttributes( attrs );
    }

    private void applyAttributes( @Nullable AttributeSet attrs ) {
        Context context = getContext();

        TypedArray ta = context.getTheme().obtainStyledAttributes( attrs,
                R.styleable.ErasableEditText, 0, 0 );
        try {
            // These indices are positions in R.styleable.ErasableEditText and must match the order
            // the attributes are declared in.
            editText.setText( ta.getString( 3 ) );
            editText.setHint( ta.getString( 1 ) );

            // -1 means the attribute is absent. Any non-negative value replaces the layout's input
            // type.
            int inputType = ta.getInt( 2, -1 );
            if (inputType > -1) {
                editText.setInputType( inputType );
            }

            // -1 means the attribute is absent. The layout's hint colour then stays.
            int hintColor = ta.getColor( 4, -1 );
            if (hintColor != -1) {
                editText.setHintTextColor( hintColor );
            }

            int textAppearance = ta
                    .getResourceId( 5, -1 );
            if (textAppearance != -1) {
                ViewUtils.setTextAppearance( editText, textAppearance );
            }

            // The default is Gravity.LEFT, which is non-negative, so setGravity also runs when the
            // attribute is absent. The check only filters out negative values.
            int gravity = ta.getInt( 0, Gravity.LEFT );
            if (gravity > -1) {
                editText.setGravity( gravity );
            }

            clearButton.setContentDescription( ta
                    .getString( 6 ) );
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even if a setter throws.
            ta.recycle();
        }
    }

    /**
     * @return The input of {@link #editText editText}.
     */
    public String getText() {
        // Returns a snapshot. Later edits are not reflected in the returned string.
        return editText.getText().toString();
    }


    /**
     * Sets the text of {@link #editText editText}.
     *
     * @param text CharSequence The text to set.
     */
    public void setText( CharSequence text ) {
        editText.setText( text );
    }

    /**
     * @return the edit text that is in the view
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * Sets the hint text of {@link #editText editText}.
     *
     * @param hint CharSequence The hint text.
     */
    public void setEditTextHint( CharSequence hint ) {
        editText.setHint( hint );
    }

    /**
     * Sets the hint text of {@link #editText editText}.
     *
     * @param resId The resource of the hint text.
     */
    public void setEditTextHint( @StringRes int resId ) {
        editText.setHint( resId );
    }

    /**
     * Sets the hint color.
     *
     * @param resId The color value.
     */
    public void setEditTextColorHint( @ColorInt int resId ) {
        // Despite its name, resId is an ARGB colour value, not a resource id.
        editText.setHintTextColor( resId );
    }

    /**
     * Sets the input type {@link #editText editText}.
     *
     * @param type The input type.
     * @see EditText#setInputType(int)
     */
    public void setInputType( int type ) {
        editText.setInputType( type );
    }


    /**
     * Adds a {@link TextWatcher} to the {@link #editText editText}.
     *
     * @param textWatcher The TextWatcher to add.
     * @see EditText#addTextChangedListener(TextWatcher)
     */
    public void addTextWatcher( TextWatcher textWatcher ) {
        editText.addTextChangedListener( textWatcher );
    }
}

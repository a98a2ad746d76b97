package de.rendavia.mticket.view;

import android.os.Bundle;

import de.rendavia.mticket.view.field2.FormField;

/**
 * Event which is fired by fields.
 * @see FieldEventListener
 */
public final class FieldEvent {

    /**
     * Scope values reported by getScope(); SCOPE_GLOBAL is the default.
     */
    public static final int SCOPE_GLOBAL = 0;
    public static final int SCOPE_SUBPRODUCT = 1;

    private FormField target;

    private int scope = SCOPE_GLOBAL;
    private String action;
    private Bundle extras;

    public FieldEvent() {
        // nop
    }

    public FieldEvent(String action) {
        this.action = action;
    }

    /**
     * @return the field which fired this event
     */
    public final FormField getTarget() {
        return target;
    }

    /**
     * @return one of {@link #SCOPE_GLOBAL} and {@link #SCOPE_SUBPRODUCT}
     */
    public final int getScope() {
        return scope;
    }

    public final String getAction() {
        return action;
    }

    /**
     * @return extra arguments or null
     */
    public final Bundle getExtras() {
        return extras;
    }

    /**
     * Returns the extras obtained by {@link #getExtras()}.
     * When no extras were set, a new bundle will be created.
     * @return the extras meant for {@link #getExtras()}
     */
    public final Bundle ensureExtras() {
        // Created lazily, so getExtras() stays null until extras are actually needed. Code adding
        // extras should call this rather than getExtras().
        if (extras == null) extras = new Bundle();
        return extras;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("FieldEvent{");
        sb.append("scp=");

        switch (scope) {
            case SCOPE_GLOBAL:
                sb.append("GLOBAL");
                break;
            case SCOPE_SUBPRODUCT:
                sb.append("SUBPRODUCT");
                break;
            default:
                // Unknown scopes print as their number.
                sb.append(Integer.toString(scope));
                break;
        }

        sb.append(", act='").append(action).append('\'');
        // Without extras this leaves ", " before the brace, e.g. FieldEvent{scp=GLOBAL, act='x',
        // }.
        sb.append(", ").append(extras != null ? "(has extras)" : "");

        sb.append('}');
        return sb.toString();
    }

}

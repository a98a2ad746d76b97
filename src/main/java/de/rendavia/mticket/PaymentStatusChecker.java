/*
 * Turns a list of feature names into a status code and remembers which message explains the first
 * unavailable feature. Codes 1, 2 and 3 mean unavailable, each with its own message. The browser
 * is the one exception: it can report 3 with no message. Each name's status is looked up once and
 * cached per instance until clearCache is called. Unknown names default to 1.
 */
package de.rendavia.mticket;

import android.content.Context;

import de.rendavia.mticket.browser.BrowserStub;
import de.rendavia.mticket.defaults2.JsonDefaults;
import de.rendavia.mticket.defaults.Defaults;
import de.rentero.mobile.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * helps to check certain features for availability
 */
public final class PaymentStatusChecker {

    private final Context context;
    /**
     * Feature name to status code. It is filled on first lookup and reused on later calls.
     */
    private final Map<String, Integer> resultCache = new HashMap<>();
    /**
     * Set by the most recent checkAvailability call; 0 means getMessage returns null.
     */
    private int messageResId;

    public PaymentStatusChecker(final Context context) {
        this.context = context;
    }

    /**
     * Does the feature check; remembers the message of the first unavailable feature
     *
     * @param featureNames A list of the features to be checked
     * @return 0 if payment is available
     */
    public int checkAvailability(final List<String> featureNames) {
        int result = 0;
        // Reset so a call with all features available does not leave the previous call's message
        // behind.
        messageResId = 0;

        // A null or empty list counts as available and returns 0.
        if (featureNames == null) {
            return 0;
        }

        if (featureNames.size() > 0) {

            for (final String featureName : featureNames) {

                // check if this feature status was checked before
                Integer feature = resultCache.get(featureName);

                if (feature == null) {
                    // check if it is the embedded browser
                    if ("browser".equals(featureName)) {
                        feature = BrowserStub.getBuildStatus();
                    } else if ("magnes".equals(featureName)) {
                        feature = Defaults.getCount();
                    } else if ("MobilePay-AppSwitch-SDK".equals(featureName)) {
                        // This name is always reported as unavailable (3).
                        feature = 3;
                    } else if ("google_pay_card".equals(featureName)) {
                        JsonDefaults.getDefaultLimit();
                        int defaultLimit = JsonDefaults.getDefaultLimit();
                        feature = defaultLimit;
                    } else {
                        // Any name not listed above gets 1, the old-app message.
                        feature = 1;
                    }

                    resultCache.put(featureName, feature);
                }

                // Status values other than 1, 2 and 3 leave result at 0, so checking goes on to
                // the next name. For example, for ["browser", "x"] with a browser status of 0, "x"
                // maps to 1, so the call returns 1 with the old-app message.
                switch (feature) {
                    case 2:
                        messageResId = R.string.rentero_payment_not_available_old_android;
                        result = feature;
                        // api too low
                        break;

                    case 1:
                        messageResId = R.string.rentero_payment_not_available_old_app;
                        result = feature;
                        // sdk version not supporting feature
                        break;

                    case 3:
                        if ("browser".equals(featureName)) {
                            // An unavailable browser still returns 3, but getMessage then yields
                            // null.
                            messageResId = 0;
                        } else {
                            messageResId = R.string.rentero_payment_not_available_feature;
                        }

                        result = feature;
                        break;
                }


                // Stops at the first unavailable feature, so the returned code and the message
                // both belong to it.
                if (result != 0) {
                    break;
                }
            }
        }

        return result;
    }

    public CharSequence getMessage() {
        if (messageResId == 0) {
            return null;
        }
        // Resolves the stored string resource, which may carry styling, against the constructor's
        // context.
        return this.context.getText(messageResId);
    }

    public void clearCache() {
        // Forces the next check to look each status up again.
        this.resultCache.clear();
    }

}

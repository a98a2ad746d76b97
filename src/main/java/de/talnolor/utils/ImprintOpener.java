package de.talnolor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import de.talnolor.app.AppConfig;
import de.talnolor.app.ScreenStackManager;
import de.talnolor.data.offline.ProviderInfo;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.fragment.UrlPage;
import de.talnolor.licenses.OssLicenseHelper;
import de.talnolor.push.UrlBuilder;

import es.treenovum.desktop_app.ui.R;

public final class ImprintOpener {

    public static void showInfo(TalnolorFragment sender, Context context, ScreenStackManager screen) {
        // compareTo returns 0 only for equal strings, and the default "NO" makes a missing
        // URL_INFO select the dialog.
        if ("NO".compareTo(AppConfig.getInstance().getString("URL_INFO", "NO")) == 0)
            showInfoDialog(context);
        else
            showInfoWebPage(sender, context, screen);
    }

    private static void showInfoDialog(Context context) {
        Resources res = context.getResources();

        SpannableStringBuilder text = new SpannableStringBuilder();

        String buildDate = AppInfo.getDescription();

        // The address block is built as HTML with <br> and <b> tags and converted by
        // Html.fromHtml, while the rest of the text uses plain line breaks.
        SpannableStringBuilder address = new SpannableStringBuilder();
        address.append("<br>").append("<b>").append(res.getString(R.string.haf_pa_more_info_about)).append("</b>")
                .append("<br>").append(res.getString(R.string.haf_pa_more_info_name))
                .append("<br>").append(res.getString(R.string.haf_pa_more_info_street))
                .append("<br>").append(res.getString(R.string.haf_pa_more_info_city))
                .append("<br><br>")
                .append("<b>").append(res.getString(R.string.haf_pa_more_info_uid)).append("</b>")
                .append("<br>")
                .append(res.getString(R.string.haf_pa_more_info_uid_number));

        // The build description is followed by a blank line only when it is non-empty, so an empty
        // description leaves no extra gap.
        text.append(Html.fromHtml(address.toString()))
                .append("\n\n").append(res.getString(R.string.haf_info_version)).append(" ")
                .append(AppInfo.getVersionName(true)).append("\n\n")
                .append(buildDate)
                .append(TextUtils.isEmpty(buildDate) ? "" : "\n\n")
                .append(res.getString(R.string.haf_info_liability)).append("\n\n")
                .append(res.getString(R.string.haf_info_copyright, AppInfo.getYear())).append("\n\n").append(ProviderInfo.getProviderText(context));

        // The legal notice is appended as clickable text that opens the open-source license
        // display.
        text.append(TextFormatter.withClickAction(res.getString(R.string.haf_pa_more_info_legal_notice), () -> openLegalNotice(context)));

        DialogUtils.showDialog(context, context.getResources().getString(R.string.haf_info), text);


    }

    private static void openLegalNotice(Context context) {
        OssLicenseHelper.showLicenses(context);
    }

    private static void showInfoWebPage(TalnolorFragment sender, Context context, ScreenStackManager screen) {
        String title = context.getString(R.string.haf_info);

        String url = UrlBuilder.localize(context, AppConfig.getInstance().getString("URL_INFO", ""));

        Uri.Builder builder = Uri.parse(url).buildUpon();

        // Each optional parameter uses the configured value as the query parameter name; for
        // example, a URL_INFO_VERNO value of "v" adds "v=<version code>".
        if (AppConfig.getInstance().hasOption("URL_INFO_VEROUTPUT"))
            builder.appendQueryParameter(AppConfig.getInstance().getString("URL_INFO_VEROUTPUT", ""), AppInfo.getVersionName(true));

        if (AppConfig.getInstance().hasOption("URL_INFO_VERNO"))
            builder.appendQueryParameter(AppConfig.getInstance().getString("URL_INFO_VERNO", ""), String.valueOf(AppInfo
                    .getVersionCode()));

        if (AppConfig.getInstance().hasOption("URL_INFO_YEAR"))
            builder.appendQueryParameter(AppConfig.getInstance().getString("URL_INFO_YEAR", ""), AppInfo.getYear());

        url = builder.build().toString();

        int licenseLength = OssLicenseHelper.buildLicenseText(context).length();
        // URL_INFO_LICENSE overrides the default app-scheme link; the page runs openLicense when
        // this URL is requested. licenseLength is never negative, so the link is always handled.
        final String licensePageUrl = licenseLength >= 0
                ? AppConfig.getInstance().getString("URL_INFO_LICENSE",
                        context.getString(R.string.haf_interapp_intent_filter_scheme) + "://licensetext")
                : null;
        UrlPage webPage = new UrlPage(sender, url, title, false) {
            @Override
            protected boolean handleDeepLink(String target) {
                // Any requested target that starts with the license URL, including targets with
                // extra suffixes, opens the licenses and is reported as handled; other targets
                // return false.
                if (licensePageUrl != null && target != null && target.startsWith(licensePageUrl)) {
                    openLicense(context);
                    return true;
                }
                return false;
            }
        };

        // Without a sender fragment the page is pushed as a new screen tagged "info"; with one it
        // replaces the current screen.
        if (sender == null) {
            screen.addScreen(webPage, null, "info", 12);
        } else {
            screen.replaceScreen(webPage, null, 7);
        }
    }

    private static void openLicense(Context context) {
        OssLicenseHelper.showLicenses(context);
    }

}

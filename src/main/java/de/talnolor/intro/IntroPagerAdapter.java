/*
 * Supplies the intro pages to the dialog's ViewPager and tracks page views. The constructor builds
 * three lists of the same length (heads, descriptions, image ids), reversed when the dialog's
 * tablet flag is set. instantiateItem inflates one page per position from these lists. After each
 * pager update, finishUpdate reports the current page to tracking once per change. Clicking a page
 * moves to the next one.
 */
package de.talnolor.intro;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.app.AppConfig;
import de.talnolor.tracking.TrackingManager;
import de.talnolor.tracking.TrackingProperty;
import de.talnolor.utils.AppInfo;

import es.treenovum.desktop_app.ui.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Pager Adapter for the {@link IntroDialog}
 */
public class IntroPagerAdapter extends PagerAdapter implements View.OnClickListener {

    final IntroDialog dialog;
    private Context context;
    private int count;
    /**
     * Starts at -1, which no real page index equals, so the first reported page is always tracked.
     */
    private int currentPage = -1;
    private List<Integer> images;
    private List<String> heads;
    private List<String> descriptions;


    /**
     * Constructor for the Intro Dialog adapter
     */
    public IntroPagerAdapter(IntroDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
        images = new LinkedList<>();
        heads = new LinkedList<>();
        descriptions = new LinkedList<>();

        // The phone or tablet arrays are chosen by AppInfo.isTablet, which is a separate check
        // from the dialog's tablet flag that controls the order.
        final String[] head = context.getResources().getStringArray(AppInfo.isTablet ? R.array.haf_tutorial_head_tablet : R.array.haf_tutorial_head);
        final String[] desc = context.getResources().getStringArray(AppInfo.isTablet ? R.array.haf_tutorial_desc_tablet : R.array.haf_tutorial_desc);
        int length = head.length;
        // pages are added in reverse order when the dialog flag is set
        for (int i = 0; i < head.length; i++) {
            count++;
            // With the flag set and 3 heads, i = 0 takes head[2], i = 1 takes head[1] and i = 2
            // takes head[0].
            heads.add(dialog.tablet ? head[length - 1 - i] : head[i]);
            // Descriptions follow the same order as heads; a page without an entry in desc gets an
            // empty description, so this list is as long as heads.
            if (desc.length > (dialog.tablet ? length - 1 - i : i)) {
                descriptions.add(dialog.tablet ? desc[length - 1 - i] : desc[i]);
            } else {
                descriptions.add("");
            }
            // The image id uses the same reversed index, so each image stays paired with its head
            // and description.
            images.add(dialog.tablet ? getImageResId(length - 1 - i) : getImageResId(i));
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        // Called after every pager update, so page tracking follows swipes as well as clicks.
        reportPageChanged();
    }

    /**
     * Tracks a change in the view
     */
    private void reportPageChanged() {
        int page = dialog.pager.getCurrentItem();
        Activity hostingActivity = dialog.getOwnerActivity();

        // Nothing is tracked while the dialog has no owner activity, and repeated updates on the
        // same page are not counted twice.
        if ((hostingActivity != null) && (page != currentPage)) {
            currentPage = page;
            // This local shadows the field and is 1-based for tracking, e.g. pager index 0 is
            // reported as page 1.
            int currentPage = page + 1;
            TrackingManager.trackScreen(hostingActivity, "tutorial-page-" + currentPage);
            TrackingManager.trackScreen(hostingActivity, "tutorial", new TrackingProperty("page", String.valueOf(currentPage)));
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * Creates the view for the given position
     * @return the created view
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        View item = null;
        // In image-only mode the page layout has no text views; the head and description are used
        // only as the image's content description.
        if(AppConfig.getInstance().isTutorialImageOnly()) {
            item = LayoutInflater.from(context).inflate(R.layout.haf_view_tutorial_pic_item, container, false);
        } else {
            item = LayoutInflater.from(context).inflate(R.layout.haf_view_tutorial_item, container, false);
            ((TextView) item.findViewById(R.id.text_tutorial_item_head)).setText(heads.get(position));
            ((TextView) item.findViewById(R.id.text_tutorial_item_desc)).setText(descriptions.get(position));
        }
        ImageView imageView = (ImageView) item.findViewById(R.id.image_tutorial_item);

        if (images.get(position) != null) {
            imageView.setImageResource(images.get(position));
            if(AppConfig.getInstance().isTutorialImageOnly() && !heads.isEmpty() && !descriptions.isEmpty()) {
                imageView.setContentDescription(heads.get(position) + "\n" + descriptions.get(position));
            }
        }
        item.setOnClickListener(this);
        // The page view is added to the container here, and destroyItem removes the same object,
        // which isViewFromObject matches by identity.
        container.addView(item, 0);
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * On click event turns the Page
     * @param view Current View
     */
    @Override
    public void onClick(View view) {
        // On the last page a click does nothing, e.g. with 4 pages, index 3 + 1 is not less than
        // 4.
        if (dialog.pager.getCurrentItem() + 1 < getCount()) {
            dialog.pager.setCurrentItem(dialog.pager.getCurrentItem() + 1, true);
        }
    }

    /**
     * Used to retrieve the image of a page
     * @param position The page position
     * @return the drawable resource id
     */
    public int getImageResId(final int position) {
        int tutorialImageResourceId = AppInfo.isTablet ? R.array.haf_tutorial_images_tablet : R.array.haf_tutorial_images;
        TypedArray images = context.getResources().obtainTypedArray(tutorialImageResourceId);
        final int defaultId = R.drawable.haf_tutorial_default_image;
        // defaultId is returned when the entry at this position holds no resource.
        final int resId = images.getResourceId(position, defaultId);
        // The TypedArray is recycled before returning, so each call obtains a fresh one.
        images.recycle();
        return resId;
    }
}

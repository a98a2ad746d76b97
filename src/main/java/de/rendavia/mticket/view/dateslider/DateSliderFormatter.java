package de.rendavia.mticket.view.dateslider;

import android.content.Context;

import de.rendavia.mticket.database.DatabaseProvider;
import de.rendavia.mticket.model.ticket2.Semester;
import de.rendavia.mticket.p.store.SemesterDao;

import java.util.List;

/**
 * Reads the semesters of the shop (stored with the manifest) for the date slider.
 */
public class DateSliderFormatter implements SemesterProvider {

    private final Context context;

    public DateSliderFormatter(Context context) {
        this.context = context;
    }

    @Override
    public List<Semester> getSemesters(int semesterType) {
        return new SemesterDao(context, DatabaseProvider.getInstance(context)).findBySemesterType(semesterType);
    }
}

package de.rendavia.mticket.view.dateslider;

import de.rendavia.mticket.model.ticket2.Semester;

import java.util.List;

/**
 * Supplies the semesters of a semester type for the semester slider.
 */
public interface SemesterProvider {
    List<Semester> getSemesters(int semesterType);
}

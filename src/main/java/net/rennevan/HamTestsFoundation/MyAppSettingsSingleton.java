package net.rennevan.HamTestsFoundation;

/**
 * App-wide flag shared by the exam screens and the review adaptors: 1 while a just-marked exam is
 * being shown, reset to 0 by the adaptors once a row is drawn.
 */
public class MyAppSettingsSingleton {
    public static final MyAppSettingsSingleton instance = new MyAppSettingsSingleton();

    private Integer ExamSetForMarking = 0;

    public Integer getExamSetForMarking() { return ExamSetForMarking; }
    public void setExamSetForMarking(Integer value) { ExamSetForMarking = value; }
}

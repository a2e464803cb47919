/*
 * Checks GenerateExamQuestionSet against the downloaded question bank. For every size and level
 * pair, it expects the shared ExamHeadingNumber counter to rise by one, and a heading row with
 * that number, the level and ExamCompleted 0. The exam's question rows must be filed under that
 * heading, be distinct and all belong to the level. The second test removes one banked question,
 * so the bank is held below the level's threshold. Generation must then return nothing and request
 * a fresh question download, without a clubs download.
 */
package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenerateExamQuestionSetTest extends AppTestSupport {
    private static final String[] TYPES = {"Licensing", "TechnicalBasics", "TransmittersAndReceivers", "FeedersandAntennas",
            "Propagation", "EMC", "OperatingPracticesandProcedure", "Safety", "Contruction", "Measurements"};
    /**
     * Rows are levels 1 to 3 and columns follow TYPES. Each row sums to that level's full exam:
     * 6+4+3+3+2+3+3+2 = 26, then 9+8+7+3+3+5+4+4+2 = 45, then 10+12+13+5+3+8+4+3+0+4 = 62.
     */
    private static final int[][] PER_TYPE = {
            {6, 4, 3, 3, 2, 3, 3, 2, 0, 0}, {9, 8, 7, 3, 3, 5, 4, 4, 2, 0}, {10, 12, 13, 5, 3, 8, 4, 3, 0, 4}};

    @Test
    public void eachSizeDrawsDistinctQuestionsOfItsLevelWithTheCategoryCountsUnderANewHeading() throws Exception {
        MainActivity main = startApp();
        MyAppSettings settings = new MyAppSettings(main);
        // Each pair is {question count, level}. The 10-question exams get every check except the
        // category split.
        int[][] exams = {{10, 1}, {26, 1}, {10, 2}, {45, 2}, {10, 3}, {62, 3}};
        for (int[] exam : exams) {
            // The counter defaults to 0, so with no earlier exam the expected heading is 1.
            int heading = settings.shared.getInt("ExamHeadingNumber", 0) + 1;
            List<ExamQuestionListData> drawn = new GenerateExamQuestionSet(main, exam[0], exam[1]).GenerateExam();
            assertEquals(heading, settings.shared.getInt("ExamHeadingNumber", 0));
            RealmExamHeadingDB row = Realm.getDefaultInstance().where(RealmExamHeadingDB.class).equalTo("AutoID", heading).findFirst();
            assertEquals(exam[1], (int) row.getLevel());
            assertEquals(0, (int) row.getExamCompleted());
            assertEquals(exam[0], Realm.getDefaultInstance().where(RealmExamQuestionsDB.class).equalTo("ExamHeadingID", heading).findAll().size());
            Set<Integer> ids = new HashSet<>();
            Map<String, Integer> perType = new HashMap<>();
            for (ExamQuestionListData question : drawn) {
                ids.add(question.getAutoID());
                RealmQuestionsDB banked = Realm.getDefaultInstance().where(RealmQuestionsDB.class).equalTo("AutoID", question.getAutoID()).findFirst();
                assertEquals(exam[1], (int) banked.getLevel());
                perType.merge(question.getQuestionBankType(), 1, Integer::sum);
            }
            // The set drops repeats, so a size equal to the exam size proves no question was drawn
            // twice.
            assertEquals(exam[0], ids.size());
            if (exam[0] > 10) {
                for (int t = 0; t < TYPES.length; t++) {
                    // A category the level never draws counts as 0. For example, Contruction at
                    // level 1 must be absent.
                    assertEquals(TYPES[t], PER_TYPE[exam[1] - 1][t], (int) perType.getOrDefault(TYPES[t], 0));
                }
            }
        }
    }

    @Test
    public void aBankAtTheLevelsThresholdIsDownloadedAgain() throws Exception {
        MainActivity main = startApp();
        // Deleting question 1 leaves 134 banked rows, which the test name places at the level's
        // threshold.
        Realm.getDefaultInstance().where(RealmQuestionsDB.class).equalTo("AutoID", 1).findAll().deleteAllFromRealm();
        long mark = recordMark();
        assertTrue(new GenerateExamQuestionSet(main, 10, 1).GenerateExam().isEmpty());
        assertEquals(134, count(RealmQuestionsDB.class)); // kept until the download answers
        // The server appends each request to the record file. Reading only what follows the mark
        // isolates this download, and 135 shows the bank was refilled.
        waitFor(() -> recordedSince(mark).contains("HamTestsLoadFullQuestionsDBAndroid") && count(RealmQuestionsDB.class) == 135);
        assertTrue(!recordedSince(mark).contains("HamTestsLoadFullClubs"));
    }
}

/*
 * Builds a practice exam from the question bank stored in the default Realm and records it on the
 * device. GenerateExam counts the bank's rows at each level and either moves straight on to
 * GenerateExam2, or first sends the full-bank request through getQuestionDBSetup with the question
 * count forced to zero. GenerateExam2 takes the next exam number from the app's shared preferences
 * and saves an exam heading. It then draws distinct questions at random from the level's pool,
 * either freely or under fixed quotas per category, and writes each pick as an exam-question row
 * tied to that heading. The level and count fields set in the constructor steer both methods, and
 * each method opens and closes its own Realm instance.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * One instance holds one exam request, a level and a question count. GenerateExam can change the
 * count field, so that change carries over to any later call on the same instance. Callers
 * normally enter through GenerateExam, which decides whether GenerateExam2 gets a real count or
 * zero.
 */
public class GenerateExamQuestionSet
{
    /**
     * Context kept only so GenerateExam can hand it to getQuestionDBSetup.RunQuery when the bank
     * has to be requested.
     */
    Context mctx;
    /**
     * Settings object built in the constructor from the same context. It supplies the API address,
     * key, app name, platform, version number and device ID for the request URL, and the shared
     * preferences that hold the running exam number.
     */
    MyAppSettings MyApp;

    List<ExamQuestionListData> Exams;

    /**
     * NumberOFQuestions selects the drawing branch in GenerateExam2: 10 gives an unrestricted
     * draw, and the level's full count (26, 45 or 62) gives the quota draw. Any other value,
     * including the 0 that GenerateExam sets before a download, matches no branch and yields an
     * empty list. ExamLevel is compared with int literals, which unboxes it, so a null value
     * throws NullPointerException at the first comparison.
     */
    Integer NumberOFQuestions, ExamLevel;
    /**
     * Preferences editor, assigned fresh in each GenerateExam2 call and used only to store the
     * incremented exam number.
     */
    SharedPreferences.Editor Updater;

    /**
     * Only stores its arguments and creates the settings object; no database or network work
     * happens until GenerateExam or GenerateExam2 is called. Both Integer arguments must be
     * non-null, because every later comparison against an int literal unboxes them.
     */
    public GenerateExamQuestionSet(Context ctx, Integer numofquestion, Integer level)
    {
        mctx = ctx;
        NumberOFQuestions = numofquestion;
        ExamLevel = level;
        // Created per instance, so each generator reads the same shared preferences but holds its
        // own settings object.
        MyApp = new MyAppSettings(ctx);
    }

    /**
     * Counts the bank's questions at each level. If the requested level has more than its
     * threshold, it goes straight to GenerateExam2. Otherwise it first sends the full-bank request
     * and then calls GenerateExam2 with no question count, so the exam gets its heading and no
     * questions. Nothing in this method checks what the request returned.
     */
    public List<ExamQuestionListData> GenerateExam()
    {
        // Opens a Realm instance only to count the bank. It is closed on both paths before
        // anything else happens, so GenerateExam2 always works with its own separate instance.
        Realm realm = Realm.getDefaultInstance();
        // Reads every level in one query so that a single pass can count all three levels. The
        // sort has no effect on the counts.
        RealmResults<RealmQuestionsDB> RealmQuestionsDBList = realm.where(RealmQuestionsDB.class).sort("AutoID").findAll();
        // The three counters start at zero, so an empty bank leaves all of them at zero and the
        // request path is taken. ContDownload becomes true only when the requested level has
        // enough questions, and true is what sends control down the local path without a request.
        Integer Tech1Num = 0, Tech2Num = 0, Tech3Num = 0; Boolean ContDownload = false;
        // A single pass over the whole bank. Rows whose level is not 1, 2 or 3 fall through all
        // three tests and are not counted anywhere.
        for (RealmQuestionsDB realmQuestionbankdb : RealmQuestionsDBList)
        {

            if(realmQuestionbankdb.getLevel() == 1)
            {
                Tech1Num++;
            }
            else if(realmQuestionbankdb.getLevel() == 2)
            {
                Tech2Num++;
            }
            else if(realmQuestionbankdb.getLevel() == 3)
            {
                Tech3Num++;
            }
        }
        // The thresholds are strict: level 1 needs at least 27 questions, level 2 at least 46 and
        // level 3 at least 62 before the request is skipped. A level outside 1 to 3 never sets
        // ContDownload, so it always leads to the request.
        if(ExamLevel == 1 && Tech1Num > 26){ContDownload = true;}
        else if(ExamLevel == 2 && Tech2Num > 45){ContDownload = true;}
        else if(ExamLevel == 3 && Tech3Num > 61){ContDownload = true;}

        // Both tests must hold to skip the request. For example, with ExamLevel 2 and 50 level-2
        // rows, ContDownload is true and the size is at least 50, so GenerateExam2 runs with the
        // caller's count.
        if(RealmQuestionsDBList.size() >= 1 && ContDownload == true)
        {
            // Closed before GenerateExam2 so that only one instance from this class is open at a
            // time.
            realm.close();
            // Returns whatever GenerateExam2 draws with the count given to the constructor. A
            // count other than 10 or the level's full count still returns an empty list here.
            return GenerateExam2();
        }
        else
        {
            // Closed before the request is sent, so the counting instance is not held open while
            // getQuestionDBSetup runs.
            realm.close();
            // A fresh helper for each request. Its RunQuery receives the full URL together with
            // the stored context.
            getQuestionDBSetup ParseJsonData = new getQuestionDBSetup();
            // The query string is built by plain concatenation in a fixed order: Method, APIKEY,
            // AppName, Platform, VersionNumber and UnitID. Every value comes from the settings
            // object, and no value is encoded along the way.
            ParseJsonData.RunQuery(MyApp.MyAppApiURl + "?Method=HamTestsLoadFullQuestionsDBAndroid&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform=" + MyApp.MyAppPlatform + "&VersionNumber=" + MyApp.MyAppVersionNumber + "&UnitID=" + MyApp.MyAppDeviceID, mctx);
            // The bank is too small to fill this exam until the download lands, so no branch is
            // drawn: the heading is written and the returned list is empty.
            NumberOFQuestions = 0;
        }

        // The request path returns through this line too.
        return GenerateExam2();
    }

    /**
     * Persists a new exam and returns its questions. It increments the stored exam number, saves a
     * heading row with that number, the level, the current time and ExamCompleted 0, and then
     * fills the returned list by drawing from the level's pool. Each accepted question is added to
     * the list and also saved as an exam-question row whose heading ID is the new exam number, so
     * the saved rows and the list match one for one and in the same order. The heading is always
     * written, even when no branch matches and the list comes back empty.
     */
    public List<ExamQuestionListData> GenerateExam2()
    {
        // A single instance serves all the reads and writes below and is closed just before the
        // return.
        Realm r = Realm.getDefaultInstance();

        // Candidate pool: every bank row of the chosen level, converted to list entries in AutoID
        // order. Random indexes point into this list.
        List<ExamQuestionListData> QuestionList = new ArrayList<>();
        // The result list. Entries are added in the order they are drawn, which is also the order
        // in which their exam-question rows are saved.
        List<ExamQuestionListData> SelectedQuestions = new ArrayList<>();
        // AutoIDs already accepted, kept as strings. Every acceptance test checks this list first,
        // so each question appears at most once per exam, and two bank rows sharing an AutoID
        // count as one question.
        List<String> UsedQuestionsList = new ArrayList<>();

        RealmExamQuestionsDB realmExamQuestionsDB;
        RealmExamHeadingDB realmExamHeadingDB;

        // The stored number starts at 0, so the first exam ever generated gets ExamNumber 1; a
        // stored 7 gives 8. TestCount counts accepted picks and TechBasics counts TechnicalBasics
        // rows in the pool. Both start at zero on every call.
        Integer TestCount = 0, TechBasics = 0, ExamNumber = 0; ExamNumber = MyApp.shared.getInt("ExamHeadingNumber", 0); ExamNumber ++;
        // commit() writes synchronously, so the new number is saved before the heading exists.
        // Every call uses up a number, including calls that end with no questions.
        Updater = MyApp.shared.edit(); Updater.putInt("ExamHeadingNumber", ExamNumber); Updater.commit();

        // Logged under the same tag as the pool dumps below, so a single filter shows the exam
        // number together with the questions it drew.
        Log.i("WebsiteData", "ExamID:" + ExamNumber);

        // SimpleDateFormat built without a locale uses the device's default locale and time zone,
        // and HH gives a 24-hour clock. The same formatter and the same Date are used for the log
        // line and the heading, so both show the same moment.
        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // The format call runs here only for the log; the heading calls it again on the same Date.
        Log.i("WebsiteData", dateformat.format(date));

        // The heading gets its own transaction and is committed before any question is drawn, so a
        // heading exists even if the draw below returns nothing or fails partway.
        r.beginTransaction(); //Begin Save Question DB To Device
        realmExamHeadingDB = r.createObject(RealmExamHeadingDB.class);
        // The heading's AutoID is the exam number from the preferences counter. Every
        // exam-question row saved below stores this same value as its heading ID, and that shared
        // value is what links the questions to this heading.
        realmExamHeadingDB.setAutoID(ExamNumber);
        // Stores the requested level as given, even where the level-3 branch below serves a level
        // that is neither 1 nor 2.
        realmExamHeadingDB.setLevel(ExamLevel);
        realmExamHeadingDB.setDateTime(dateformat.format(date));
        // Every new exam starts as not completed (0); nothing in this class ever sets it to any
        // other value.
        realmExamHeadingDB.setExamCompleted(0);
        r.commitTransaction(); //End Save Question DB To Device

        // Three-way branch: level 1, level 2, and an else that serves every other value. That else
        // filters on level 3, so a level of 4 would draw level-3 questions under a level-4
        // heading.
        if(ExamLevel == 1)
        {
            // 10 selects the short set, which is a plain random draw with no category balance.
            if(NumberOFQuestions == 10)
            {
                // Queries the whole bank again and filters by level in the loop below, rather than
                // filtering in the query itself.
                RealmResults<RealmQuestionsDB> RealmQuestionsDBList = r.where(RealmQuestionsDB.class).sort("AutoID").findAll();


                for (RealmQuestionsDB realmQuestionbankdb : RealmQuestionsDBList) {

                    // Only level-1 rows join the pool; rows of other levels are skipped without
                    // being logged.
                    if(realmQuestionbankdb.getLevel() == 1)
                    {
                        // Dumps each pool member's AutoID and bank type under the WebsiteData tag.
                        Log.i("WebsiteData", String.valueOf(realmQuestionbankdb.getAutoID()));
                        Log.i("WebsiteData", realmQuestionbankdb.getQuestionBankType());
                        // Each pool entry is built from the bank row's getters and carries the new
                        // exam number and level. Its last argument is an empty string, and the
                        // selected copies below are built the same way.
                        QuestionList.add(new ExamQuestionListData(realmQuestionbankdb.getAutoID(), ExamNumber, ExamLevel, realmQuestionbankdb.getQuestionBankType(), realmQuestionbankdb.getQuestion(), realmQuestionbankdb.getOptionA(), realmQuestionbankdb.getOptionB(), realmQuestionbankdb.getOptionC(), realmQuestionbankdb.getOptionD(), realmQuestionbankdb.getRemoteImageFilePath(), realmQuestionbankdb.getLocalImageFile(), realmQuestionbankdb.getAnswerLetter(), ""));
                    }

                }

                // The logged size is what the loop below depends on: it must be at least 10 for
                // the loop to finish.
                Log.i("WebsiteDataNum", String.valueOf(QuestionList.size()));

                // Ends only after 10 distinct questions have been accepted, so the pool must hold
                // at least 10 different AutoIDs. With an empty pool the first draw asks
                // getRandomNumber for the range 0 to -1, and nextInt(0) throws
                // IllegalArgumentException.
                while(TestCount < NumberOFQuestions)
                {
                    // getRandomNumber includes both ends, so 0 to size - 1 covers every valid
                    // index. With 40 pool entries it returns 0 through 39.
                    Integer RandomQuestionNumber = getRandomNumber(0, QuestionList.size() -1); //Pick A Random Number

                    // Rejection sampling: a drawn index whose AutoID is already used is ignored
                    // and the loop draws again. With 40 questions and 10 picks, only a few draws
                    // are wasted.
                    if(!UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                    {
                        //Add Question To Used Question List
                        UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                        //Add Question To The Selected Questions List
                        SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber, ExamLevel, QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));

                        // Incremented only when a pick is accepted, so TestCount always equals the
                        // size of SelectedQuestions.
                        TestCount++;

                        // Each accepted pick gets its own short transaction. Picks committed
                        // before a failure stay saved even if the loop stops later.
                        r.beginTransaction(); //Begin Save Question DB To Device
                        realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                        // The exam-question row keeps the bank question's AutoID, so the same
                        // AutoID can recur across different exams; the heading ID set next tells
                        // those rows apart.
                        realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                        realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                        realmExamQuestionsDB.setLevel(ExamLevel);
                        realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                        realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                        realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                        realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                        realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                        realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                        realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                        realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                        realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                        // Committing here makes the row visible before the next draw, one row for
                        // each accepted pick.
                        r.commitTransaction(); //End Save Question DB To Device
                    }

                }
            }
            else if(NumberOFQuestions == 26)
            {
                // The full level-1 set queries the whole bank again, exactly as the short set
                // does.
                RealmResults<RealmQuestionsDB> RealmQuestionsDBList = r.where(RealmQuestionsDB.class).sort("AutoID").findAll();


                for (RealmQuestionsDB realmQuestionbankdb : RealmQuestionsDBList)
                {
                    if(realmQuestionbankdb.getLevel() == 1)
                    {
                        Log.i("WebsiteData", String.valueOf(realmQuestionbankdb.getAutoID()));
                        Log.i("WebsiteData", realmQuestionbankdb.getQuestionBankType());
                        // Counts TechnicalBasics rows in the pool while it is built. Later this
                        // count alone decides between the quota draw and the unrestricted one. The
                        // match is exact and case-sensitive, and calling equals on a null bank
                        // type throws NullPointerException.
                        if(realmQuestionbankdb.getQuestionBankType().equals("TechnicalBasics")){TechBasics = TechBasics + 1;}
                        QuestionList.add(new ExamQuestionListData(realmQuestionbankdb.getAutoID(), ExamNumber,ExamLevel ,realmQuestionbankdb.getQuestionBankType(), realmQuestionbankdb.getQuestion(), realmQuestionbankdb.getOptionA(), realmQuestionbankdb.getOptionB(), realmQuestionbankdb.getOptionC(), realmQuestionbankdb.getOptionD(), realmQuestionbankdb.getRemoteImageFilePath(), realmQuestionbankdb.getLocalImageFile(), realmQuestionbankdb.getAnswerLetter(), ""));
                    }

                }

                // Without TechnicalBasics questions, pick from the whole pool
                if(TechBasics == 0)
                {
                    // Used when the pool has no TechnicalBasics rows at all. It draws 26 distinct
                    // questions with no quotas, so the pool needs at least 26 distinct AutoIDs for
                    // the loop to end.
                    while(TestCount < NumberOFQuestions)
                    {
                        // Same inclusive index range as the short set; with a pool of 30 entries
                        // it draws from 0 to 29.
                        Integer RandomQuestionNumber = getRandomNumber(0, QuestionList.size() -1); //Pick A Random Number

                        // Same duplicate check as the short set: only a new AutoID is accepted.
                        if(!UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));

                            // Counts toward the 26 and toward nothing else, since this path keeps
                            // no category counts.
                            TestCount++;

                            // Saved in its own transaction, with the same fields and heading link
                            // as in the short set.
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                    }
                }
                else
                {
                    // Quota counters for the 26-question level-1 exam. The caps tested below are
                    // Licensing 6, TechnicalBasics 4, TransmittersAndReceivers 3,
                    // FeedersandAntennas 3, Propagation 2, EMC 3, OperatingPracticesandProcedure 3
                    // and Safety 2, which add up to 6+4+3+3+2+3+3+2 = 26.
                    Integer LicensingNum = 0, TechBasicsNum = 0, TransmittersAndReceiversNum = 0, FeedersandAntennasNum = 0, PropagationNum = 0, EMCNum = 0, OperatingPracticesNum = 0, SafetyNum = 0;

                    // Since the caps sum to 26, TestCount reaches 26 only when every category has
                    // reached its cap. Each of the eight types must therefore have at least its
                    // cap of distinct questions in the pool, or the loop keeps drawing. Pool rows
                    // of any other type are never accepted.
                    while(TestCount < NumberOFQuestions)
                    {
                        // One index is drawn per pass and tested against all eight blocks in turn.
                        // A question has exactly one type, so at most one block can accept it. A
                        // draw whose category is already full, or whose AutoID is used, is simply
                        // discarded.
                        Integer RandomQuestionNumber = getRandomNumber(0, QuestionList.size() -1); //Pick A Random Number

                        // Licensing accepts up to 6 picks. Once LicensingNum reaches 6, later
                        // Licensing draws fail this test and the loop draws again.
                        if((LicensingNum < 6) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Licensing") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // Both counters move together: TestCount moves toward 26 and
                            // LicensingNum toward its cap of 6.
                            TestCount++; LicensingNum++;
                            // Each quota pick is saved in its own transaction with the same fields
                            // as in the unrestricted draw, so the saved rows follow the quota
                            // picks one for one.
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }


                        // TechnicalBasics accepts up to 4. Its presence in the pool is what
                        // selected this quota path in the first place, yet the pool still needs at
                        // least 4 such questions for this cap to fill.
                        if((TechBasicsNum < 4) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("TechnicalBasics") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());
                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // After 4 accepted TechnicalBasics picks, this block rejects every
                            // later draw of that type.
                            TestCount++; TechBasicsNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // TransmittersAndReceivers accepts up to 3. A Licensing pick accepted
                        // earlier in the same pass cannot also match here, because its type
                        // differs and its AutoID is now in the used list.
                        if((TransmittersAndReceiversNum < 3) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("TransmittersAndReceivers") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // A third accepted pick closes this category for the rest of the exam.
                            TestCount++; TransmittersAndReceiversNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // FeedersandAntennas accepts up to 3, tested against the exact string, so
                        // any spelling or case difference in the bank means the row never matches.
                        if((FeedersandAntennasNum < 3) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("FeedersandAntennas") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // Counts the pick toward both the 26-question total and the
                            // FeedersandAntennas cap of 3.
                            TestCount++; FeedersandAntennasNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // Propagation accepts up to 2, one of the two smallest caps at this level.
                        if((PropagationNum < 2) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Propagation") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The second accepted pick fills this cap.
                            TestCount++; PropagationNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // EMC accepts up to 3.
                        if((EMCNum < 3) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("EMC") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The third accepted EMC pick fills this cap.
                            TestCount++; EMCNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // OperatingPracticesandProcedure accepts up to 3. The type string must
                        // match in full; a shorter form would never be accepted.
                        if((OperatingPracticesNum < 3) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("OperatingPracticesandProcedure") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The third accepted pick fills this cap.
                            TestCount++; OperatingPracticesNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // Safety accepts up to 2. It is the last block tested in each pass; when
                        // none of the eight accepts, the loop goes round and draws again.
                        if((SafetyNum < 2) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Safety") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // Once this count and all the other seven reach their caps, TestCount
                            // is 26 and the loop exits.
                            TestCount++; SafetyNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                    }
                }
            }
        }
        else if(ExamLevel == 2)
        {
            // The 10-question set for level 2 works the same way as for level 1 but draws from the
            // level-2 pool.
            if(NumberOFQuestions == 10)
            {
                // Again the whole bank is read and filtered by level in the loop.
                RealmResults<RealmQuestionsDB> RealmQuestionsDBList = r.where(RealmQuestionsDB.class).sort("AutoID").findAll();


                for (RealmQuestionsDB realmQuestionbankdb : RealmQuestionsDBList) {

                    // Only level-2 rows join the pool here.
                    if(realmQuestionbankdb.getLevel() == 2)
                    {
                        Log.i("WebsiteData", String.valueOf(realmQuestionbankdb.getAutoID()));
                        Log.i("WebsiteData", realmQuestionbankdb.getQuestionBankType());
                        QuestionList.add(new ExamQuestionListData(realmQuestionbankdb.getAutoID(), ExamNumber, ExamLevel, realmQuestionbankdb.getQuestionBankType(), realmQuestionbankdb.getQuestion(), realmQuestionbankdb.getOptionA(), realmQuestionbankdb.getOptionB(), realmQuestionbankdb.getOptionC(), realmQuestionbankdb.getOptionD(), realmQuestionbankdb.getRemoteImageFilePath(), realmQuestionbankdb.getLocalImageFile(), realmQuestionbankdb.getAnswerLetter(), ""));
                    }

                }

                // Needs at least 10 distinct level-2 AutoIDs to finish. An empty pool makes
                // getRandomNumber call nextInt(0), which throws.
                while(TestCount < NumberOFQuestions)
                {
                    // With a pool of 120 entries this draws indexes 0 through 119, both ends
                    // included.
                    Integer RandomQuestionNumber = getRandomNumber(0, QuestionList.size() -1); //Pick A Random Number

                    // Already-used AutoIDs are rejected and the draw is repeated.
                    if(!UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                    {
                        //Add Question To Used Question List
                        UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                        //Add Question To The Selected Questions List
                        SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber, ExamLevel, QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));

                        // Counts only accepted picks, so the 10 returned questions are all
                        // distinct.
                        TestCount++;

                        // Saved one by one, each in its own transaction, under the new exam
                        // number.
                        r.beginTransaction(); //Begin Save Question DB To Device
                        realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                        realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                        realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                        realmExamQuestionsDB.setLevel(ExamLevel);
                        realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                        realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                        realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                        realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                        realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                        realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                        realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                        realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                        realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                        r.commitTransaction(); //End Save Question DB To Device

                    }

                }
            }
            else if(NumberOFQuestions == 45)
            {
                // The full level-2 exam draws 45 questions. GenerateExam lets it run only when at
                // least 46 level-2 rows exist, but that total says nothing about the counts in
                // each category.
                RealmResults<RealmQuestionsDB> RealmQuestionsDBList = r.where(RealmQuestionsDB.class).sort("AutoID").findAll();


                for (RealmQuestionsDB realmQuestionbankdb : RealmQuestionsDBList)
                {
                    if(realmQuestionbankdb.getLevel() == 2)
                    {
                        Log.i("WebsiteData", String.valueOf(realmQuestionbankdb.getAutoID()));
                        Log.i("WebsiteData", realmQuestionbankdb.getQuestionBankType());
                        // Same TechnicalBasics count as at level 1, taken over the level-2 pool.
                        // Matching is exact, and a null type throws.
                        if(realmQuestionbankdb.getQuestionBankType().equals("TechnicalBasics")){TechBasics = TechBasics + 1;}
                        QuestionList.add(new ExamQuestionListData(realmQuestionbankdb.getAutoID(), ExamNumber,ExamLevel ,realmQuestionbankdb.getQuestionBankType(), realmQuestionbankdb.getQuestion(), realmQuestionbankdb.getOptionA(), realmQuestionbankdb.getOptionB(), realmQuestionbankdb.getOptionC(), realmQuestionbankdb.getOptionD(), realmQuestionbankdb.getRemoteImageFilePath(), realmQuestionbankdb.getLocalImageFile(), realmQuestionbankdb.getAnswerLetter(), ""));
                    }

                }

                // Without TechnicalBasics questions, pick from the whole pool
                if(TechBasics == 0)
                {
                    // With no TechnicalBasics in the pool, 45 distinct questions are drawn without
                    // quotas, so the pool must hold at least 45 distinct AutoIDs.
                    while(TestCount < NumberOFQuestions)
                    {
                        // Same inclusive range over the whole level-2 pool.
                        Integer RandomQuestionNumber = getRandomNumber(0, QuestionList.size() -1); //Pick A Random Number

                        // The duplicate check is the only test on this path.
                        if(!UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));

                            TestCount++;

                            // Saved like every other pick, linked to the new heading.
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                    }
                }
                else
                {
                    // Quota counters for the 45-question level-2 exam. The caps are Licensing 9,
                    // TechnicalBasics 8, TransmittersAndReceivers 7, FeedersandAntennas 3,
                    // Propagation 3, EMC 5, OperatingPracticesandProcedure 4, Safety 4 and
                    // Contruction 2, which add up to 9+8+7+3+3+5+4+4+2 = 45.
                    Integer LicensingNum = 0, TechBasicsNum = 0, TransmittersAndReceiversNum = 0, FeedersandAntennasNum = 0, PropagationNum = 0, EMCNum = 0, OperatingPracticesNum = 0, SafetyNum = 0, ConstructionNum = 0;

                    // The caps sum exactly to 45, so the loop ends only when all nine categories
                    // are full. Each type therefore needs at least its cap of distinct questions
                    // in the level-2 pool.
                    while(TestCount < NumberOFQuestions)
                    {
                        // One draw per pass, tested by each of the nine blocks in turn; at most
                        // one block accepts it.
                        Integer RandomQuestionNumber = getRandomNumber(0, QuestionList.size() -1); //Pick A Random Number

                        // Licensing accepts up to 9 at this level, against 6 at level 1.
                        if((LicensingNum < 9) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Licensing") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The ninth accepted Licensing pick fills its cap.
                            TestCount++; LicensingNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }


                        // TechnicalBasics accepts up to 8.
                        if((TechBasicsNum < 8) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("TechnicalBasics") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());
                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The eighth accepted pick fills this cap.
                            TestCount++; TechBasicsNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // TransmittersAndReceivers accepts up to 7.
                        if((TransmittersAndReceiversNum < 7) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("TransmittersAndReceivers") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The seventh accepted pick fills this cap.
                            TestCount++; TransmittersAndReceiversNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // FeedersandAntennas accepts up to 3, the same cap as at level 1.
                        if((FeedersandAntennasNum < 3) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("FeedersandAntennas") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The third accepted pick fills this cap.
                            TestCount++; FeedersandAntennasNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // Propagation accepts up to 3 here, one more than at level 1.
                        if((PropagationNum < 3) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Propagation") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The third accepted pick fills this cap.
                            TestCount++; PropagationNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // EMC accepts up to 5.
                        if((EMCNum < 5) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("EMC") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The fifth accepted EMC pick fills this cap.
                            TestCount++; EMCNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // OperatingPracticesandProcedure accepts up to 4.
                        if((OperatingPracticesNum < 4) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("OperatingPracticesandProcedure") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The fourth accepted pick fills this cap.
                            TestCount++; OperatingPracticesNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // Safety accepts up to 4.
                        if((SafetyNum < 4) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Safety") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The fourth accepted pick fills this cap.
                            TestCount++; SafetyNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // This category exists only at level 2 and accepts up to 2. It matches the
                        // bank type Contruction exactly as written here, so only rows carrying
                        // that exact string can fill it, and without 2 of them the loop keeps
                        // drawing.
                        if((ConstructionNum < 2) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Contruction") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // When this reaches 2 and the other eight counters are full, TestCount
                            // is 45 and the loop ends.
                            TestCount++; ConstructionNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                    }
                }
            }
        }
        else
        {
            // Reached for any level other than 1 or 2, but the pools below include only rows whose
            // level is 3.
            if(NumberOFQuestions == 10)
            {
                // The whole bank is read again for the level-3 short set.
                RealmResults<RealmQuestionsDB> RealmQuestionsDBList = r.where(RealmQuestionsDB.class).sort("AutoID").findAll();


                for (RealmQuestionsDB realmQuestionbankdb : RealmQuestionsDBList) {

                    // Only level-3 rows join the pool, whatever the heading's level value is.
                    if(realmQuestionbankdb.getLevel() == 3)
                    {
                        Log.i("WebsiteData", String.valueOf(realmQuestionbankdb.getAutoID()));
                        Log.i("WebsiteData", realmQuestionbankdb.getQuestionBankType());
                        QuestionList.add(new ExamQuestionListData(realmQuestionbankdb.getAutoID(), ExamNumber, ExamLevel, realmQuestionbankdb.getQuestionBankType(), realmQuestionbankdb.getQuestion(), realmQuestionbankdb.getOptionA(), realmQuestionbankdb.getOptionB(), realmQuestionbankdb.getOptionC(), realmQuestionbankdb.getOptionD(), realmQuestionbankdb.getRemoteImageFilePath(), realmQuestionbankdb.getLocalImageFile(), realmQuestionbankdb.getAnswerLetter(), ""));
                    }

                }

                // Needs at least 10 distinct level-3 AutoIDs; an empty pool throws at the first
                // draw.
                while(TestCount < NumberOFQuestions)
                {
                    // Indexes range from 0 to the pool size minus one, both ends included.
                    Integer RandomQuestionNumber = getRandomNumber(0, QuestionList.size() -1); //Pick A Random Number

                    // Repeats the draw whenever the AutoID is already used.
                    if(!UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                    {
                        //Add Question To Used Question List
                        UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                        //Add Question To The Selected Questions List
                        SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber, ExamLevel, QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));

                        // TestCount moves only on an accepted pick.
                        TestCount++;

                        // Each accepted pick is saved in its own transaction under the new exam
                        // number.
                        r.beginTransaction(); //Begin Save Question DB To Device
                        realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                        realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                        realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                        realmExamQuestionsDB.setLevel(ExamLevel);
                        realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                        realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                        realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                        realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                        realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                        realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                        realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                        realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                        realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                        r.commitTransaction(); //End Save Question DB To Device

                    }

                }
            }
            else if(NumberOFQuestions == 62)
            {
                // The full level-3 exam draws 62 questions. GenerateExam's level-3 threshold
                // requires at least 62 rows, the same as this count, so an unrestricted draw could
                // need every one of them.
                RealmResults<RealmQuestionsDB> RealmQuestionsDBList = r.where(RealmQuestionsDB.class).sort("AutoID").findAll();


                for (RealmQuestionsDB realmQuestionbankdb : RealmQuestionsDBList)
                {
                    if(realmQuestionbankdb.getLevel() == 3)
                    {
                        Log.i("WebsiteData", String.valueOf(realmQuestionbankdb.getAutoID()));
                        Log.i("WebsiteData", realmQuestionbankdb.getQuestionBankType());
                        // Counts TechnicalBasics rows in the level-3 pool; a count of zero selects
                        // the unrestricted draw.
                        if(realmQuestionbankdb.getQuestionBankType().equals("TechnicalBasics")){TechBasics = TechBasics + 1;}
                        QuestionList.add(new ExamQuestionListData(realmQuestionbankdb.getAutoID(), ExamNumber,ExamLevel ,realmQuestionbankdb.getQuestionBankType(), realmQuestionbankdb.getQuestion(), realmQuestionbankdb.getOptionA(), realmQuestionbankdb.getOptionB(), realmQuestionbankdb.getOptionC(), realmQuestionbankdb.getOptionD(), realmQuestionbankdb.getRemoteImageFilePath(), realmQuestionbankdb.getLocalImageFile(), realmQuestionbankdb.getAnswerLetter(), ""));
                    }

                }

                // Without TechnicalBasics questions, pick from the whole pool
                if(TechBasics == 0)
                {
                    // Without TechnicalBasics rows, 62 distinct questions are drawn freely, so the
                    // loop needs at least 62 distinct AutoIDs in the pool.
                    while(TestCount < NumberOFQuestions)
                    {
                        // Same inclusive index range over the level-3 pool.
                        Integer RandomQuestionNumber = getRandomNumber(0, QuestionList.size() -1); //Pick A Random Number

                        // Rejects AutoIDs already chosen.
                        if(!UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));

                            TestCount++;

                            // Saved with the same fields and heading link as every other pick.
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                    }
                }
                else
                {

                    // Quota counters for the 62-question level-3 exam. The caps are Licensing 10,
                    // TechnicalBasics 12, TransmittersAndReceivers 13, FeedersandAntennas 5,
                    // Propagation 3, EMC 8, OperatingPracticesandProcedure 4, Safety 3 and
                    // Measurements 4, which add up to 10+12+13+5+3+8+4+3+4 = 62.
                    Integer LicensingNum = 0, TechBasicsNum = 0, TransmittersAndReceiversNum = 0, FeedersandAntennasNum = 0, PropagationNum = 0, EMCNum = 0, OperatingPracticesNum = 0, SafetyNum = 0, MeasurementNum = 0;

                    // The caps sum to 62, so the loop stops only after every category has filled
                    // its cap. Each type needs at least its cap of distinct level-3 questions in
                    // the pool.
                    while(TestCount < NumberOFQuestions)
                    {
                        // One draw per pass, tested against all nine level-3 quotas in turn.
                        Integer RandomQuestionNumber = getRandomNumber(0, QuestionList.size() -1); //Pick A Random Number

                        // Licensing accepts up to 10.
                        if((LicensingNum < 10) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Licensing") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The tenth accepted Licensing pick fills this cap.
                            TestCount++; LicensingNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }


                        // TechnicalBasics accepts up to 12.
                        if((TechBasicsNum < 12) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("TechnicalBasics") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());
                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The twelfth accepted pick fills this cap.
                            TestCount++; TechBasicsNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // TransmittersAndReceivers accepts up to 13, the largest cap at any level.
                        if((TransmittersAndReceiversNum < 13) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("TransmittersAndReceivers") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The thirteenth accepted pick fills this cap.
                            TestCount++; TransmittersAndReceiversNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // FeedersandAntennas accepts up to 5.
                        if((FeedersandAntennasNum < 5) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("FeedersandAntennas") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The fifth accepted pick fills this cap.
                            TestCount++; FeedersandAntennasNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // Propagation accepts up to 3, the same as at level 2.
                        if((PropagationNum < 3) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Propagation") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The third accepted pick fills this cap.
                            TestCount++; PropagationNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // EMC accepts up to 8.
                        if((EMCNum < 8) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("EMC") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The eighth accepted EMC pick fills this cap.
                            TestCount++; EMCNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // OperatingPracticesandProcedure accepts up to 4, the same as at level 2.
                        if((OperatingPracticesNum < 4) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("OperatingPracticesandProcedure") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The fourth accepted pick fills this cap.
                            TestCount++; OperatingPracticesNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // Safety accepts up to 3 here, one fewer than at level 2.
                        if((SafetyNum < 3) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Safety") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // The third accepted pick fills this cap.
                            TestCount++; SafetyNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                        // This category exists only at level 3 and accepts up to 4 rows whose type
                        // is exactly Measurements.
                        if((MeasurementNum < 4) && QuestionList.get(RandomQuestionNumber).getQuestionBankType().equals("Measurements") && !UsedQuestionsList.contains(QuestionList.get(RandomQuestionNumber).getAutoID().toString()))
                        {
                            //Add Question To Used Question List
                            UsedQuestionsList.add(QuestionList.get(RandomQuestionNumber).getAutoID().toString());

                            //Add Question To The Selected Questions List
                            SelectedQuestions.add(new ExamQuestionListData(QuestionList.get(RandomQuestionNumber).getAutoID(), ExamNumber,ExamLevel ,QuestionList.get(RandomQuestionNumber).getQuestionBankType(), QuestionList.get(RandomQuestionNumber).getQuestion(), QuestionList.get(RandomQuestionNumber).getOptionA(), QuestionList.get(RandomQuestionNumber).getOptionB(), QuestionList.get(RandomQuestionNumber).getOptionC(), QuestionList.get(RandomQuestionNumber).getOptionD(), QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath(), QuestionList.get(RandomQuestionNumber).getLocalImageFile(), QuestionList.get(RandomQuestionNumber).getAnswerLetter(), ""));
                            // When this reaches 4 and the other eight counters are full, TestCount
                            // is 62 and the loop ends.
                            TestCount++; MeasurementNum++;
                            r.beginTransaction(); //Begin Save Question DB To Device
                            realmExamQuestionsDB = r.createObject(RealmExamQuestionsDB.class);
                            realmExamQuestionsDB.setAutoID(QuestionList.get(RandomQuestionNumber).getAutoID());
                            realmExamQuestionsDB.setExamHeadingID(ExamNumber);
                            realmExamQuestionsDB.setLevel(ExamLevel);
                            realmExamQuestionsDB.setQuestionBankType(QuestionList.get(RandomQuestionNumber).getQuestionBankType());
                            realmExamQuestionsDB.setQuestion(QuestionList.get(RandomQuestionNumber).getQuestion());
                            realmExamQuestionsDB.setOptionA(QuestionList.get(RandomQuestionNumber).getOptionA());
                            realmExamQuestionsDB.setOptionB(QuestionList.get(RandomQuestionNumber).getOptionB());
                            realmExamQuestionsDB.setOptionC(QuestionList.get(RandomQuestionNumber).getOptionC());
                            realmExamQuestionsDB.setOptionD(QuestionList.get(RandomQuestionNumber).getOptionD());
                            realmExamQuestionsDB.setRemoteImageFilePath(QuestionList.get(RandomQuestionNumber).getRemoteImageFilePath());
                            realmExamQuestionsDB.setLocalImageFile(QuestionList.get(RandomQuestionNumber).getLocalImageFile());
                            realmExamQuestionsDB.setAnswerLetter(QuestionList.get(RandomQuestionNumber).getAnswerLetter());
                            r.commitTransaction(); //End Save Question DB To Device
                        }

                    }
                }
            }
        }

        // Closed only after every heading and question write has been committed. The returned
        // entries were built from the rows' getter values rather than from the Realm objects
        // themselves.
        r.close();
        // Empty whenever no branch matched the count, for example the 0 that GenerateExam sets
        // before a download. The heading for this exam number is saved in either case.
        return SelectedQuestions;
    }
    /**
     * Returns an int from min to max, both included, by shifting nextInt's zero-based range up by
     * min. For example, min 0 and max 25 gives nextInt(26) + 0, which is a value from 0 to 25.
     */
    private int getRandomNumber(int min, int max) {
        // A new Random is created for each draw, with its seed chosen by the runtime.
        Random rand = new Random();
        // The bound is max - min + 1. When max is below min, as with min 0 and max -1 for an empty
        // pool, the bound is 0 or less and nextInt throws IllegalArgumentException.
        return rand.nextInt((max - min) + 1) + min;

    }
}

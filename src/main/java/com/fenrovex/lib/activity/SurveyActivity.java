/*
 * Runs a short survey as a chain of dialogs over a background image: an optional registration
 * prompt, an intro asking whether to start, a series of two-option questions, and a recommendation
 * list whose items open the swipe screen at a chosen page. Each step builds its content from the
 * survey bean through a small worker interface and passes it to one of three dialog builders,
 * which all go through showOnly so the previous dialog is dismissed. currentDisplayed,
 * currentQuestionPosition and questionAnswerMap are kept as instance state so onResume can rebuild
 * the same step. Answers are stored per question position as A or B and joined in position order
 * to pick one of eight recommendation lists, while steps and button presses are reported through
 * OLDWebtrendsHelper. Closing, cancelling or pressing back finishes the activity, first starting
 * SwipeScreenActivity_ unless showSurveyAboutFragArg was passed.
 */
package com.fenrovex.lib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.common.Common;
import com.fenrovex.lib.data.common.CommonBean;
import com.fenrovex.lib.data.survey.Survey;
import com.fenrovex.lib.data.survey.SurveyBean;
import com.fenrovex.lib.data.survey.SurveyBean.RecommendationDetails;
import com.fenrovex.lib.data.survey.SurveyBean.Recommendations;
import com.fenrovex.lib.data.survey.SurveyPref_;
import com.fenrovex.lib.utils.CLog;
import com.fenrovex.lib.utils.CanonUtils;
import com.fenrovex.lib.utils.ImgManager;
import com.fenrovex.lib.utils.OLDWebtrendsHelper;
import com.fenrovex.lib.view.component.StyledTextView;
import com.fenrovex.lib.view.fragments.survey.SurveyRecommendationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(resName = "activity_survey")
public class SurveyActivity extends Activity implements DialogInterface.OnCancelListener{
    /**
     * Log tag for the CLog calls, taken from the runtime class.
     */
    private final String TAG = getClass().getName();
    
    
    private static final String WT_PATH = "SURVEY";
    /**
     * Type codes passed to showDialog; they only choose which note text goes under the dialog.
     */
    private static final int REGISTRATION = 0;
    private static final int SURVEY = 1;
    @Bean Survey survey;
    @Bean Common common;
    
    /**
     * Holds the shouldShowSurvey flag, which either registration button sets to false.
     */
    @Pref SurveyPref_ surveyPref;
    /**
     * Read through the bean on each call, so dialog workers get bean values when a dialog is built
     * or a button is pressed, not when the worker is created.
     */
    private SurveyBean getSurveyBean() {
        return survey.getSurveyBean();
    }
    private CommonBean getCommonBean() {
        return common.getCommonBean();
    }
    /**
     * Background behind the dialogs, filled in onResume.
     */
    @ViewById ImageView iv_survey;
    /**
     * Chosen option per question position, as upper-case A or B; a later visit to the same
     * position overwrites it. It survives recreation, and showRecommend reads keys 0 to size-1 in
     * order.
     */
    @InstanceState HashMap<Integer, String> questionAnswerMap = new HashMap<Integer, String>();
    /**
     * Position that onResume reopens when currentDisplayed is SHOW_QUESTION; set by showQuestion.
     */
    @InstanceState int currentQuestionPosition = 0;
    /**
     * Values for currentDisplayed; -1 means no step has been recorded yet and onResume picks the
     * first one.
     */
    private final int SHOW_REGISTRATION = 0;
    private final int SHOW_SURVEY = 1;
    private final int SHOW_QUESTION = 2;
    private final int SHOW_RECOMMENDATION = 3;
    @InstanceState int currentDisplayed = -1;
    /**
     * When true the flow starts at the intro instead of the registration prompt, and leaving does
     * not start SwipeScreenActivity_.
     */
    @Extra boolean showSurveyAboutFragArg;
    /**
     * Answer label and question text handed to the analytics helper when the next question or the
     * recommendation is shown; addQuestionAnswer fills both before it moves on.
     */
    private String lastQuestionAnswerSelected = null;
    private String lastQuestionText = null;
    /**
     * Set by addQuestionAnswer from the last answer; an answer other than A or B leaves it
     * unchanged.
     */
    private boolean wasASelected = false;
    /**
     * The survey dialog on screen: a new one replaces it, and it goes with the activity.
     */
    private AlertDialog shownDialog;

    /**
     * Dismisses the previously shown dialog, then records and shows the new one, so onResume and
     * onDestroy see the most recent dialog.
     */
    private void showOnly(AlertDialog dialog) {
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
        shownDialog = dialog;
        dialog.show();
    }
    
    @AfterViews
    void init() {
        // Runs each time the views are bound, recreation included; the step and answers to restore
        // live in the instance-state fields.
        survey.reset();
        // Phones are locked to portrait; other form factors keep the default orientation.
        if (CanonUtils.getFormFactor() == CanonUtils.FormFactor.PHONE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, and only when the bean names a background image asset.
        if (getSurveyBean() != null && getSurveyBean().getBackgroundImage() != null) {
            iv_survey.setImageBitmap(ImgManager.getBitmapFromAsset(getSurveyBean().getBackgroundImage()));
        }
        // A dialog still on screen after a pause stays as it is.
        if (shownDialog != null && shownDialog.isShowing()) {
            return;
        }
        
        // Chooses the first step when nothing is recorded: the intro with showSurveyAboutFragArg,
        // registration otherwise. A recorded step is rebuilt as it was, e.g. currentDisplayed 2
        // with currentQuestionPosition 1 reopens the second question.
        if (showSurveyAboutFragArg) {
            if (currentDisplayed == -1) {
                currentDisplayed = SHOW_SURVEY;
            }
            
            switch (currentDisplayed) {
            // In this branch a recorded registration step opens nothing.
            case SHOW_REGISTRATION:
                break;
            case SHOW_SURVEY:
                showCanonSurvey();
                break;
            case SHOW_QUESTION:
                showQuestion(currentQuestionPosition);
                break;
            case SHOW_RECOMMENDATION:
                showRecommend();
                break;

            default:
                break;
            }
        } else {
            if (currentDisplayed == -1) {
                currentDisplayed = SHOW_REGISTRATION;
            }
            
            switch (currentDisplayed) {
            case SHOW_REGISTRATION:
                showRegisterNow();
                break;
            case SHOW_SURVEY:
                showCanonSurvey();
                break;
            case SHOW_QUESTION:
                showQuestion(currentQuestionPosition);
                break;
            case SHOW_RECOMMENDATION:
                showRecommend();
                break;

            default:
                break;
            }
        }
    }
    
    /**
     * Runs on the UI thread 300 ms after the call. currentDisplayed is not changed here; onResume
     * has already set it to SHOW_REGISTRATION.
     */
    @UiThread(delay=300) void showRegisterNow() {
        showDialog(REGISTRATION, new IDialogWorker() {

            @Override
            public String getTitle() {
                return getSurveyBean().getRegisterPopupTitle();
            }

            @Override
            public String getText() {
                return getSurveyBean().getRegisterPopupQuestion();
            }

            @Override
            public String getLeftButtonText() {
                return getSurveyBean().getRegisterYesLabel();
            }

            @Override
            public String getRightButtonText() {
                return getSurveyBean().getRegisterNoLabel();
            }

            @Override
            public void leftButtonAction() {
                CLog.i(TAG, "webViewWith reg");
                // Either answer clears shouldShowSurvey before moving on.
                surveyPref.shouldShowSurvey().put(false);
                OLDWebtrendsHelper.logSurveyView(getSurveyBean().webtrends.registrationYes);
                openRegisterWebPage();
                
            }

            @Override
            public void rightButtonAction() {
                OLDWebtrendsHelper.logSurveyView(getSurveyBean().webtrends.registrationNo);
                surveyPref.shouldShowSurvey().put(false);
                CLog.i(TAG, "canon survey");
                // Goes straight to the intro; showOnly replaces this registration dialog, and its
                // click handler then dismisses it as well.
                showCanonSurvey();
            }

            @Override
            public int getCurrentPosition() {
                // -1 marks a non-question dialog; showDialog reads neither this value nor the
                // image getters.
                return -1;
            }

            @Override
            public String getImageChoiceA() {
                return "";
            }

            @Override
            public String getImageChoiceB() {
                return "";
            }
            
        });
    }
    
    /**
     * Logs the button, opens the amended registration URL in WebViewActivity_, then queues the
     * intro so it is waiting when the user comes back.
     */
    private void openRegisterWebPage() {
 
        OLDWebtrendsHelper.logOnBtnClick(getSurveyBean().webtrends.registationWebPage);
        
        String amendedUrl = OLDWebtrendsHelper.amendRegistrationUrl(getSurveyBean().getRegisterURL());
        WebViewActivity_
                .intent(this)
                .url(amendedUrl).start();
        // Queued with a one-second delay on the UI thread, so the intro is built on this activity
        // after the web page has been started. If it is still showing when this activity resumes,
        // onResume leaves it in place.
        showCanonSurveyAfterRegPage();
    }

    @UiThread(delay=1000)
    void showCanonSurveyAfterRegPage() {
        showCanonSurvey();
    }
    /**
     * Shows the intro that asks whether to take the survey and records SHOW_SURVEY so a resume
     * rebuilds it.
     */
    private void showCanonSurvey() {
        OLDWebtrendsHelper.logSurveyView(getSurveyBean().webtrends.introduction);
        currentDisplayed = SHOW_SURVEY;
        showDialog(SURVEY, new IDialogWorker() {

            @Override
            public String getTitle() {
                return getSurveyBean().getCanonSurvey();
            }

            @Override
            public String getText() {
                return getSurveyBean().getCanonSurveyInfo();
            }

            @Override
            public String getLeftButtonText() {
                return getSurveyBean().getCanonSurveyYesLabel();
            }

            @Override
            public String getRightButtonText() {
                return getSurveyBean().getCanonSurveyNoLabel();
            }

            @Override
            public void leftButtonAction() {

                // showQuestion(0) leaves lastQuestionText null and so logs nothing; the first
                // question is logged here instead, with no answer and false for the A flag.
                // SHOW_QUESTION is recorded afterwards because showQuestion does not set
                // currentDisplayed.
                showQuestion(0);
                OLDWebtrendsHelper.logSurveyView(getSurveyBean().webtrends.surveyYes);
                lastQuestionText = getSurveyBean().getQuestions().get(0).getQuestion();
                OLDWebtrendsHelper.logWebtrendsSurveyQuestion(getSurveyBean().getQuestions().get(0).getWebtrends(),
                        lastQuestionText, false, null);
                currentDisplayed = SHOW_QUESTION;
            }

            @Override
            public void rightButtonAction() {
                OLDWebtrendsHelper.logSurveyView(getSurveyBean().webtrends.surveyNo);
                // Declining leaves the activity, going to SwipeScreenActivity_ first unless
                // showSurveyAboutFragArg is set.
                if (!showSurveyAboutFragArg) {
                    SwipeScreenActivity_.intent(SurveyActivity.this).start();
                }
                finish();
            }

            @Override
            public int getCurrentPosition() {
                return -1;
            }

            @Override
            public String getImageChoiceA() {
                return "";
            }

            @Override
            public String getImageChoiceB() {
                return "";
            }
            
        });
    }
    
    /**
     * Opens the question at position after logging the answer that led here. The logged text is
     * recomputed from position-1 whatever direction was taken, so going forward from 1 to 2 logs
     * question 1, while going back from 2 to 1 logs question 0.
     */
    private void showQuestion(final int position) {
        CLog.i(TAG, "question position:" + position);

        lastQuestionText  = position > 0 ? getSurveyBean().getQuestions().get(position - 1).getQuestion() : null;

        // Logging needs both values; on the way back to position 0 the text is null and only the
        // log lines below run.
        if (lastQuestionText != null && lastQuestionAnswerSelected != null) {
            CLog.i(TAG, "webtrends send question title:" + lastQuestionText
                    + " anw:" + lastQuestionAnswerSelected);
            
            // The Webtrends data comes from the question at this position, while lastQuestionText
            // is from position-1. The answer label was chosen by addQuestionAnswer from this same
            // position.
            OLDWebtrendsHelper.logWebtrendsSurveyQuestion(getSurveyBean().getQuestions().get(position).getWebtrends(), lastQuestionText, wasASelected, lastQuestionAnswerSelected);
        } else {
            if (lastQuestionText == null) {
                CLog.i(TAG, "question lastQuestionText=null");
            }
            
            if (lastQuestionAnswerSelected == null) {
                CLog.i(TAG, "question lastQuestionAnswerSelected=null");
            }
        }
        
        // Stored for onResume; currentDisplayed itself is set by the caller.
        currentQuestionPosition = position;
        
        showDialogForQuestion(new IDialogWorker() {

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getText() {
                // Each getter indexes the question list at position, so position must lie within
                // the list. The question dialog shows no title because getTitle returns null.
                return getSurveyBean().getQuestions().get(position).getQuestion();
            }

            @Override
            public String getLeftButtonText() {
                return getSurveyBean().getQuestions().get(position).getOptionA();
            }

            @Override
            public void leftButtonAction() {
                // The question dialog's own arrows call addQuestionAnswer directly. These worker
                // actions are kept to satisfy IDialogWorker.
                addQuestionAnswer("A", position, -1);
            }

            @Override
            public String getRightButtonText() {
                return getSurveyBean().getQuestions().get(position).getOptionB();
            }

            @Override
            public String getImageChoiceA() {
                return getSurveyBean().getQuestions().get(position).getImageA();
            }

            @Override
            public String getImageChoiceB() {
                return getSurveyBean().getQuestions().get(position).getImageB();
            }
            
            @Override
            public void rightButtonAction() {
                addQuestionAnswer("B", position, 1);
            }

            @Override
            public int getCurrentPosition() {
                return position;
            }
        });
    }
    
    /**
     * Records the answer for position, works out the next position from direction, prepares the
     * analytics values, then opens the next question or, past the last one, the recommendation.
     */
    private void addQuestionAnswer(String answer, int position, int direction) {
        if (answer.equalsIgnoreCase("A")) {
            wasASelected = true;
        } else if (answer.equalsIgnoreCase("B")) {
            wasASelected = false;
        }
        
        // An empty answer is not stored, though the flow still moves on.
        if (!answer.isEmpty()) {
            questionAnswerMap.put(position, answer.toUpperCase());
        }

        // Example with three questions: forward from 2 gives 3, outside the list, so the
        // recommendation follows; back from 1 gives 0.
        int nextPosition;
        
        if (direction == -1 && position > 0) {//in case question position is 0, we won't enter here and the value will be 1
            nextPosition = position - 1;
        } else {
            nextPosition = position + 1;
        }
        
        if (nextPosition < getSurveyBean().getQuestions().size() && nextPosition >= 0) {
            lastQuestionText = getSurveyBean().getQuestions().get(position).getQuestion();
            
            // The label comes from the next question's analytics data and is picked by the answer
            // just given.
            if (wasASelected) {
                lastQuestionAnswerSelected = getSurveyBean().getQuestions().get(nextPosition).getWebtrends().optionAZSurvayA;
            } else {
                lastQuestionAnswerSelected = getSurveyBean().getQuestions().get(nextPosition).getWebtrends().optionBZSurvayA;
            }
            
            showQuestion(nextPosition);
        } else {
            // Past the last question the label comes from the survey-level recommendation
            // analytics data instead.
            lastQuestionText = getSurveyBean().getQuestions().get(position).getQuestion();
            
            if (wasASelected) {
                lastQuestionAnswerSelected = getSurveyBean().webtrends.recommendation.optionAZSurvayA;
            } else {
                lastQuestionAnswerSelected = getSurveyBean().webtrends.recommendation.optionBZSurvayA;
            }
            showRecommend();
        }
    }

    
    /**
     * Builds the two-button dialog used for registration and the intro; type only selects the note
     * text.
     */
    private void showDialog(int type, IDialogWorker iDialogWorker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_survey, null);
        
        final StyledTextView title = (StyledTextView) view.findViewById(R.id.title);
        final StyledTextView note = (StyledTextView) view.findViewById(R.id.noteId);
        
        // A null title becomes empty text and stays visible, while a null body is hidden.
        title.setText(iDialogWorker.getTitle() != null ? iDialogWorker.getTitle() : "");
        
        final StyledTextView text = (StyledTextView) view.findViewById(R.id.text);
        if (iDialogWorker.getText() != null) {
            text.setText(iDialogWorker.getText());
        } else {
            text.setVisibility(View.GONE);
        }
        
        builder.setView(view);
        // Created before the listeners are set so they can dismiss this dialog.
        final AlertDialog dialog = builder.create();
        
        Button buttonRight = (Button) view.findViewById(R.id.buttonRight);
        buttonRight.setText(iDialogWorker.getRightButtonText());
        buttonRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The action runs before dismiss. An action that opens the next dialog replaces
                // this one.
                iDialogWorker.rightButtonAction();
                dialog.dismiss();
               
            }
            
        });
        
        Button buttonLeft = (Button) view.findViewById(R.id.buttonLeft);
        buttonLeft.setText(iDialogWorker.getLeftButtonText());
        // Same order as the right button: action first, then dismiss.
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                iDialogWorker.leftButtonAction();    
                dialog.dismiss();
            }
            
        });
         
        switch (type) {
            case REGISTRATION:
                note.setText(getSurveyBean().getRegisterNoteText());
                break;
            case SURVEY:
                note.setText(getSurveyBean().getCanonSurveyNoteText());
                break;

            default:
                break;
        }
        
        // The cancel listener is attached after show; cancelling ends the activity through
        // onCancel.
        showOnly(dialog);
        dialog.setOnCancelListener(this);
    }
    
    /**
     * Option picked in the open question dialog: 0 none, 1 the first option (A), 2 the second (B).
     * It is shared across question dialogs and set back to 0 after either arrow is used.
     */
    private int choiceSelected = 0;
    /**
     * Builds the question dialog with two image-and-label options, back and forward arrows and a
     * close button. Picking an option only marks it; the arrows commit it through
     * addQuestionAnswer.
     */
    private void showDialogForQuestion(IDialogWorker iDialogWorker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_survey_question, null);
        
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        LinearLayout leftArrow = (LinearLayout) view.findViewById(R.id.ll_left);
        final LinearLayout rightArrow = (LinearLayout) view.findViewById(R.id.ll_right);
        final StyledTextView tv_choice1 = (StyledTextView) view.findViewById(R.id.tv_option1);
        final StyledTextView tv_choice2 = (StyledTextView) view.findViewById(R.id.tv_option2);
        final ImageView img_choice1 = (ImageView) view.findViewById(R.id.iv_option1);
        final ImageView img_choice2 = (ImageView) view.findViewById(R.id.iv_option2);
        final View iv_option1_mask = view.findViewById(R.id.iv_option1_mask);
        final View iv_option2_mask = view.findViewById(R.id.iv_option2_mask);
        
        // Image asset names come from the question's image A and image B.
        img_choice1.setImageBitmap(ImgManager.getBitmapFromAsset(iDialogWorker.getImageChoiceA()));
        img_choice2.setImageBitmap(ImgManager.getBitmapFromAsset(iDialogWorker.getImageChoiceB()));
        tv_choice1.setText(iDialogWorker.getLeftButtonText());
        tv_choice2.setText(iDialogWorker.getRightButtonText());
        
        // No back arrow on the first question; INVISIBLE keeps its space in the layout.
        if (iDialogWorker.getCurrentPosition() < 1) {
            leftArrow.setVisibility(View.INVISIBLE);
        }
        
        // Picking an option hides its own mask and shows the other option's mask.
        img_choice1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choiceSelected = 1;
                iv_option1_mask.setVisibility(View.GONE);
                iv_option2_mask.setVisibility(View.VISIBLE);

            }
        });
       
        
        img_choice2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choiceSelected = 2;
                iv_option1_mask.setVisibility(View.VISIBLE);
                iv_option2_mask.setVisibility(View.GONE);
            }
        });
        
        // The labels select an option the same way the images do.
        tv_choice1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choiceSelected = 1;
                iv_option1_mask.setVisibility(View.GONE);
                iv_option2_mask.setVisibility(View.VISIBLE);
                
            }
        });
        
        tv_choice2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choiceSelected = 2;
                iv_option1_mask.setVisibility(View.VISIBLE);
                iv_option2_mask.setVisibility(View.GONE);
            }
        });
        
        // Going back commits whatever is picked: with choiceSelected at 0 this records B for the
        // position. The dialog is dismissed before the next one is opened.
        leftArrow.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                dialog.dismiss();
                addQuestionAnswer(choiceSelected == 1 ? "A" : "B", iDialogWorker.getCurrentPosition(), -1);
                choiceSelected = 0;
                iv_option1_mask.setVisibility(View.GONE);
                iv_option2_mask.setVisibility(View.GONE);
            }
        });
        
        // Forward does nothing until an option has been picked.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (choiceSelected > 0) {
                    dialog.dismiss();
                    addQuestionAnswer(choiceSelected == 1 ? "A" : "B", iDialogWorker.getCurrentPosition(), 1);
                    choiceSelected = 0;
                    iv_option1_mask.setVisibility(View.GONE);
                    iv_option2_mask.setVisibility(View.GONE);
                }
            }
        });
        
        final StyledTextView title = (StyledTextView) view.findViewById(R.id.title);
        
        // Unlike showDialog, a null title hides the view here.
        if (iDialogWorker.getTitle() != null) {
            title.setText(iDialogWorker.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        final StyledTextView text = (StyledTextView) view.findViewById(R.id.text);
        String dialogText;
        if ((dialogText = iDialogWorker.getText()) != null) {
            text.setText(dialogText);
        } else {
            text.setVisibility(View.GONE);
        }
        
        ImageButton btnClose = (ImageButton) view.findViewById(R.id.btnClose);
        // Closing leaves the whole survey the same way back or cancel does.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showSurveyAboutFragArg) {
                    SwipeScreenActivity_.intent(SurveyActivity.this).start();
                }
                finish();
            }
        });
        
        showOnly(dialog);
        dialog.setOnCancelListener(this);
    }
    
    /**
     * Records the recommendation step, logs the last answer and shows the list chosen from the
     * stored answers.
     */
    private void showRecommend() {
        CLog.i(TAG, "showRecommend");
        currentDisplayed = SHOW_RECOMMENDATION;
        
        // Logs the last answered question. addQuestionAnswer prepared lastQuestionText and
        // lastQuestionAnswerSelected before calling here.
        OLDWebtrendsHelper.logWebtrendsSurveyQuestion(getSurveyBean().webtrends.recommendation, lastQuestionText, wasASelected, lastQuestionAnswerSelected);
        
        showRecommendDialog(new IDialogWorkerForRecommend() {
            private HashMap<Integer, String> surveyResponseMap = new HashMap<Integer, String>();
            @Override
            public String getTitle() {
                return getSurveyBean().getWeRecommend();
            }

            // Joins the stored answers by position into a code and picks the matching list.
            // Example: answers {0: A, 1: B, 2: A} give ABA and recommendations.getABA(). Any other
            // code, such as one whose length is not three, leaves the empty list.
            @Override
            public List<RecommendationDetails> getRecommendList() {
                int j = 0;
                StringBuilder answerCode = new StringBuilder();
                for (int i = 0; i < questionAnswerMap.size(); i++) {
                    answerCode.append(questionAnswerMap.get(i));
                }
                Recommendations recommendations = getSurveyBean().getRecommendations();
                List<RecommendationDetails> finalRecommendation = new ArrayList<RecommendationDetails>();
                if (answerCode.toString().equals("AAA")) {
                    finalRecommendation = recommendations.getAAA();
                } else if (answerCode.toString().equals("AAB")) {
                    finalRecommendation = recommendations.getAAB();
                } else if (answerCode.toString().equals("ABA")) {
                    finalRecommendation = recommendations.getABA();
                } else if (answerCode.toString().equals("ABB")) {
                    finalRecommendation = recommendations.getABB();
                } else if (answerCode.toString().equals("BAA")) {
                    finalRecommendation = recommendations.getBAA();
                } else if (answerCode.toString().equals("BAB")) {
                    finalRecommendation = recommendations.getBAB();
                } else if (answerCode.toString().equals("BBA")) {
                    finalRecommendation = recommendations.getBBA();
                } else if (answerCode.toString().equals("BBB")) {
                    finalRecommendation = recommendations.getBBB();
                }
                
                
                for (RecommendationDetails rd : finalRecommendation) {
                    surveyResponseMap.put(j++, rd.getTitle());
                }
                
                return finalRecommendation;            
            }

            @Override
            public String getText() {
                return "";
            }

            
        });
    }

    /**
     * Builds the recommendation dialog; getRecommendList is called once, when the adapter is
     * created.
     */
    private void showRecommendDialog(IDialogWorkerForRecommend iDialogWorkerForRecommend) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_survey_recommend, null);
        
        final StyledTextView title = (StyledTextView) view.findViewById(R.id.title);
        final StyledTextView note = (StyledTextView) view.findViewById(R.id.noteId);
        note.setText(getSurveyBean().getWeRecommendNoteText());
        
        if (iDialogWorkerForRecommend.getTitle() != null) {
            title.setText(iDialogWorkerForRecommend.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        
        ListView list = (ListView) view.findViewById(R.id.list);
        final SurveyRecommendationAdapter adapter = new SurveyRecommendationAdapter(this, R.layout.dialog_survey_recommend_row_item, iDialogWorkerForRecommend.getRecommendList());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                    long id) {
                RecommendationDetails item = adapter.getItem(position);
                // path format is "screen" or "screen:viewWithinPage"
                String[] splittedPath = item.getPath().split(":");
                // Example: "4:2" opens screen 4 at view 2, and "4" opens screen 4 at view 0. A
                // part that is not a whole number makes Integer.parseInt throw
                // NumberFormatException.
                Integer screenNumber = Integer.parseInt(splittedPath[0]);
                Integer viewWithinPage = 0;
                if (splittedPath.length > 1 ) {
                    viewWithinPage = Integer.parseInt(splittedPath[1]);
                }
                dialog.dismiss();
                // The chosen page opens even when showSurveyAboutFragArg is set, unlike the close
                // and cancel paths.
                SwipeScreenActivity_
                        .intent(SurveyActivity.this)
                        .startingPosition(screenNumber)
                        .startingPositionWithinPage(viewWithinPage)
                        .start();
                finish();
            }
        });
                
        showOnly(dialog);
        dialog.setOnCancelListener(this);
    }
    
    /**
     * Supplies a dialog's texts and button actions. Only showDialogForQuestion reads the images
     * and the position; the other dialogs' workers return empty image names and -1.
     */
    private interface IDialogWorker {
        String getTitle();
        String getText();
        String getLeftButtonText();
        void leftButtonAction();
        String getRightButtonText();
        void rightButtonAction();
        int getCurrentPosition();
        String getImageChoiceA();
        String getImageChoiceB();
    }
    
    /**
     * Supplies the recommendation dialog's title and list.
     */
    private interface IDialogWorkerForRecommend {
        String getTitle();
        List<RecommendationDetails> getRecommendList();
        String getText();
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        if (!showSurveyAboutFragArg) {
            SwipeScreenActivity_.intent(SurveyActivity.this).start();
        }
        
        finish();
    }
    
    @Override
    public void onBackPressed() {
        if (!showSurveyAboutFragArg) {
            SwipeScreenActivity_.intent(SurveyActivity.this).start();
        }
        
        finish();
    }
    
    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy.
        if (shownDialog != null) {
            shownDialog.dismiss();
        }
        super.onDestroy();
        CLog.i(TAG, "is developmode:" + CanonUtils.isDevelopMode() 
                + " app version name:" + CanonUtils.EApplicationVersion.getAppVersion().getValue());
        
        // Resets the helper's add path to null when the activity is destroyed.
        OLDWebtrendsHelper.setAddPath(null);
        
       
    }
}

/*
 * Describes the survey screen as read from JSON: labels and notes for the survey and registration
 * prompts, a registration URL, A/B questions, recommendation lists and analytics data. fromJSON
 * builds the whole tree in one Gson pass, filling the inner classes from nested objects, and the
 * getters hand back the parsed values as they are. Analytics data appears both as nested Webtrends
 * objects under webtrends and as the plain webtrends* strings.
 */
package com.fenrovex.lib.data.survey;

import com.fenrovex.lib.data.model.Webtrends;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SurveyBean {

    @Expose
    private String backgroundImage;

    @Expose
    private String weRecommendNoteText;

    @Expose
    private String canonSurveyNoteText;

    @Expose
    private String canonSurveyYesLabel;

    @Expose
    private String canonSurveyNoLabel;

    @Expose
    private String registerInfo;

    @Expose
    private String registerNoteText;

    @Expose
    private String registerYesLabel;

    @Expose
    private String registerNoLabel;

    @Expose
    private String canonSurvey;

    @Expose
    private String canonSurveyInfo;

    @Expose
    private String registerPopupTitle;

    @Expose
    private String registerPopupQuestion;

    @Expose
    private String registerURL;

    /**
     * Starts as an empty list, so JSON without a questions key still yields an empty list; an
     * explicit null replaces it.
     */
    @Expose
    private List<Question> questions = new ArrayList<Question>();

    @Expose
    private String weRecommend;

    @Expose
    private Recommendations recommendations;

    /**
     * Public and without a getter, unlike the other fields, so callers read it directly and get
     * null when the JSON has no webtrends object.
     */
    @Expose
    public SurveyWebtrends webtrends;

    /**
     * These five plain strings are separate from the nested webtrends object and are read from
     * top-level keys of the same names.
     */
    @Expose
    private String webtrendsRegistrationYes;

    @Expose
    private String webtrendsRegistrationNo;

    @Expose
    private String webtrendsSurveyYes;

    @Expose
    private String webtrendsSurveyNo;

    @Expose
    private String webtrendsSurveyRecommendations;

    /**
     * From JSON
     *
     * @param json String value in json format.
     * @return Parsed survey bean.
     */
    public static SurveyBean fromJSON(String json) {
        // A fresh default Gson maps every non-transient field, whether or not it carries @Expose,
        // and uses field names as keys unless @SerializedName overrides them. A null or empty
        // string returns null.
        Gson gson = new Gson();
        return gson.fromJson(json, SurveyBean.class);
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getWeRecommendNoteText() {
        return weRecommendNoteText;
    }

    public String getCanonSurveyNoteText() {
        return canonSurveyNoteText;
    }

    public String getCanonSurveyYesLabel() {
        return canonSurveyYesLabel;
    }

    public String getCanonSurveyNoLabel() {
        return canonSurveyNoLabel;
    }

    public String getRegisterInfo() {
        return registerInfo;
    }

    public String getRegisterNoteText() {
        return registerNoteText;
    }

    public String getRegisterYesLabel() {
        return registerYesLabel;
    }

    public String getRegisterNoLabel() {
        return registerNoLabel;
    }

    public String getCanonSurvey() {
        return canonSurvey;
    }

    public String getCanonSurveyInfo() {
        return canonSurveyInfo;
    }

    public String getRegisterPopupTitle() {
        return registerPopupTitle;
    }

    public String getRegisterPopupQuestion() {
        return registerPopupQuestion;
    }

    public String getRegisterURL() {
        return registerURL;
    }

    /**
     * Returns the live list, so any change a caller makes is seen by every later reader of this
     * bean.
     */
    public List<Question> getQuestions() {
        return questions;
    }

    public String getWeRecommend() {
        return weRecommend;
    }

    public Recommendations getRecommendations() {
        return recommendations;
    }

    public String getWebtrendsRegistrationYes() {
        return webtrendsRegistrationYes;
    }

    public String getWebtrendsRegistrationNo() {
        return webtrendsRegistrationNo;
    }

    public String getWebtrendsSurveyYes() {
        return webtrendsSurveyYes;
    }

    public String getWebtrendsSurveyNo() {
        return webtrendsSurveyNo;
    }

    public String getWebtrendsSurveyRecommendations() {
        return webtrendsSurveyRecommendations;
    }

    /**
     * One survey question with two choices, A and B, each with an image and an option label, plus
     * analytics data for the question.
     */
    public class Question {

        @Expose
        private String question;

        @Expose
        private String imageA;

        @Expose
        private String imageB;

        @Expose
        private String optionA;

        @Expose
        private String optionB;

        /**
         * Typed as SurveyWebtrendsItem so the extra option keys in the question's analytics object
         * are parsed as well.
         */
        @Expose
        private SurveyWebtrendsItem webtrends;

        public String getQuestion() {
            return question;
        }

        public String getImageA() {
            return imageA;
        }

        public String getImageB() {
            return imageB;
        }

        public String getOptionA() {
            return optionA;
        }

        public String getOptionB() {
            return optionB;
        }

        public SurveyWebtrendsItem getWebtrends() {
            return webtrends;
        }

    }

    /**
     * Holds one recommendation list for each of the eight three-letter keys made of A and B, AAA
     * through BBB; each JSON key must match a field name exactly.
     */
    public class Recommendations {

        @Expose
        private List<RecommendationDetails> AAA = new ArrayList<RecommendationDetails>();

        @Expose
        private List<RecommendationDetails> AAB = new ArrayList<RecommendationDetails>();

        @Expose
        private List<RecommendationDetails> ABA = new ArrayList<RecommendationDetails>();

        @Expose
        private List<RecommendationDetails> ABB = new ArrayList<RecommendationDetails>();

        @Expose
        private List<RecommendationDetails> BAA = new ArrayList<RecommendationDetails>();

        @Expose
        private List<RecommendationDetails> BAB = new ArrayList<RecommendationDetails>();

        @Expose
        private List<RecommendationDetails> BBA = new ArrayList<RecommendationDetails>();

        @Expose
        private List<RecommendationDetails> BBB = new ArrayList<RecommendationDetails>();

        /**
         * Serializes the argument, not the instance it is called on; passing null gives the JSON
         * text null.
         */
        public String toStringObject(Recommendations rec) {
            Gson gson = new Gson();
            return gson.toJson(rec);
        }

        public List<RecommendationDetails> getAAA() {
            return AAA;
        }

        public List<RecommendationDetails> getAAB() {
            return AAB;
        }

        public List<RecommendationDetails> getABA() {
            return ABA;
        }

        public List<RecommendationDetails> getABB() {
            return ABB;
        }

        public List<RecommendationDetails> getBAA() {
            return BAA;
        }

        public List<RecommendationDetails> getBAB() {
            return BAB;
        }

        public List<RecommendationDetails> getBBA() {
            return BBA;
        }

        public List<RecommendationDetails> getBBB() {
            return BBB;
        }

    }

    /**
     * One recommended item: an image, a title and a path, all kept as raw strings from the JSON.
     */
    public class RecommendationDetails {

        @Expose
        private String recoImage;

        @Expose
        private String title;

        @Expose
        private String path;

        public String getRecoImage() {
            return recoImage;
        }

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

    }

    /**
     * Groups the analytics objects for each survey stage; introduction and recommendation carry
     * the extra survey keys, and the others are plain Webtrends.
     */
    public class SurveyWebtrends {

        @Expose
        public SurveyWebtrendsItem introduction;

        @Expose
        public SurveyWebtrendsItem recommendation;

        /**
         * The Java field name serves as the JSON key, so renaming the field would stop it from
         * being read.
         */
        @Expose
        public Webtrends registationWebPage;

        @Expose
        public Webtrends registrationYes;

        @Expose
        public Webtrends registrationNo;

        @Expose
        public Webtrends surveyYes;

        @Expose
        public Webtrends surveyNo;

    }

    /**
     * Adds survey-specific keys to the inherited Webtrends fields. Gson reads a name such as
     * optionA.z_survay_a as a single literal key, not as a path into nested objects, so the JSON
     * object must hold these keys at its own level.
     */
    public class SurveyWebtrendsItem extends Webtrends {
        @Expose
        @SerializedName("optionA.z_survay_a")
        public String optionAZSurvayA;

        @Expose
        @SerializedName("optionB.z_survay_a")
        public String optionBZSurvayA;

        @Expose
        @SerializedName("WT.z_survey_q")
        public String WTZsQ;
    }
}

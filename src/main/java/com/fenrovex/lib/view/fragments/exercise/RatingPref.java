package com.fenrovex.lib.view.fragments.exercise;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Singleton store for exercise ratings, one float per exercise ID.
 */
@EBean(scope = EBean.Scope.Singleton)
public class RatingPref {

    @RootContext
    Context context;

    /**
     * SharedPreferences file name. Changing it loses every stored rating.
     */
    private static String PREF = "kagu.pref.rating";
    private SharedPreferences mPrefs;

    @AfterInject
    void init(){
        // Ready only after injection, so the setter and getter must not run before init.
        mPrefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * Set the rating for an exercise
     *
     * @param exerciseId the exercise ID
     * @param value the rating value
     */
    public void setRating(int exerciseId, float value) {
        // The key is the decimal ID string, for example 12 becomes "12". commit() writes
        // synchronously on the calling thread.
        mPrefs.edit().putFloat(exerciseId+"", value).commit();
    }

    /**
     * Retrieve the rating for an exercise
     *
     * @param exerciseId the exercise ID
     * @return the rating value for the exercise
     */
    public float getRating(int exerciseId){
        // An exercise that was never rated reads as 0.
        return mPrefs.getFloat(exerciseId+"", 0);
    }
}

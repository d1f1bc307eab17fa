package com.baidu.cloud.mediaproc.sample.ui.contest.viewmodel;

import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableMap;
import android.view.View;
import android.view.ViewGroup;

/** State of the live quiz screen (activity_contest); options and counts are keyed "A", "B", "C". */
public class ContestViewModel {
    public final ObservableBoolean userAnswerRight = new ObservableBoolean();
    public final ObservableBoolean isAnswerShow = new ObservableBoolean();
    public final ObservableBoolean isQuestionDialogShow = new ObservableBoolean();
    /** The user may still answer (the option radios are enabled). */
    public final ObservableBoolean hasAnswerRight = new ObservableBoolean(true);
    public final ObservableInt answerPeopleCount = new ObservableInt();
    public final ObservableField<String> countDown = new ObservableField<>();
    public final ObservableField<String> reviverCount = new ObservableField<>();
    public final ObservableField<String> playerCount = new ObservableField<>();
    public final ObservableField<String> topic = new ObservableField<>();
    public final ObservableMap<String, String> options = new ObservableArrayMap<>();
    public final ObservableMap<String, String> answerCounts = new ObservableArrayMap<>();

    /** The option the user chose ("A", "B" or "C"), null before an answer. */
    public String answer;

    /** An option radio: its place in the group gives the option; one answer per question. */
    public void onAnswerClick(View view) {
        answer = String.valueOf((char) ('A' + ((ViewGroup) view.getParent()).indexOfChild(view)));
        hasAnswerRight.set(false);
    }
}

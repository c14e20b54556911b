/*
 * Collects feedback on one word: four checkbox options and a free-text box, sent together to a
 * remote endpoint. Tapping a row toggles its checkbox. The send button turns the checked options
 * into a comma-terminated list and posts it with the word, the locale language and the typed text.
 * The dialog closes when any HTTP response arrives. It stays open when the request fails.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import learn.words.learn.english.simple.R;
import model.TokenResponse;
import network.DictApi;
import network.HttpClientFactory;

public final class FeedbackDialog extends Dialog {
    public CheckBox firstOptionBox;
    public RelativeLayout firstOptionRow;
    public CheckBox fourthOptionBox;
    public RelativeLayout fourthOptionRow;
    public EditText contentInput;
    public CheckBox secondOptionBox;
    public RelativeLayout secondOptionRow;
    public CheckBox thirdOptionBox;
    public RelativeLayout thirdOptionRow;
    public final String word;
    /**
     * The language code of the context's locale, such as "en". It is read once in the constructor,
     * so a later locale change does not affect it.
     */
    public final String language;

    public FeedbackDialog(Context context, String word) {
        super(context);
        this.word = word;
        this.language = context.getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        // A transparent window background lets the layout's own background shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.word_text)).setText(this.word);
        this.firstOptionBox = (CheckBox) findViewById(R.id.first_checkbox);
        this.secondOptionBox = (CheckBox) findViewById(R.id.second_checkbox);
        this.thirdOptionBox = (CheckBox) findViewById(R.id.third_checkbox);
        this.fourthOptionBox = (CheckBox) findViewById(R.id.fourth_checkbox);
        this.firstOptionRow = (RelativeLayout) findViewById(R.id.first_row);
        this.secondOptionRow = (RelativeLayout) findViewById(R.id.second_row);
        this.thirdOptionRow = (RelativeLayout) findViewById(R.id.third_row);
        this.fourthOptionRow = (RelativeLayout) findViewById(R.id.fourth_row);
        // The whole row toggles its checkbox, so a tap on the label text counts too.
        this.firstOptionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeedbackDialog.this.firstOptionBox.isChecked()) {
                    FeedbackDialog.this.firstOptionBox.setChecked(false);
                } else {
                    FeedbackDialog.this.firstOptionBox.setChecked(true);
                }
            }
        });
        // Same toggle as the first row, for the second checkbox.
        this.secondOptionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeedbackDialog.this.secondOptionBox.isChecked()) {
                    FeedbackDialog.this.secondOptionBox.setChecked(false);
                } else {
                    FeedbackDialog.this.secondOptionBox.setChecked(true);
                }
            }
        });
        this.thirdOptionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeedbackDialog.this.thirdOptionBox.isChecked()) {
                    FeedbackDialog.this.thirdOptionBox.setChecked(false);
                } else {
                    FeedbackDialog.this.thirdOptionBox.setChecked(true);
                }
            }
        });
        this.fourthOptionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeedbackDialog.this.fourthOptionBox.isChecked()) {
                    FeedbackDialog.this.fourthOptionBox.setChecked(false);
                } else {
                    FeedbackDialog.this.fourthOptionBox.setChecked(true);
                }
            }
        });
        // The text is read only when send is tapped.
        this.contentInput = (EditText) findViewById(R.id.content);
        ((TextView) findViewById(R.id.send_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comma-separated list of the checked options
                StringBuilder feedback = new StringBuilder();
                // Example: first and third checked gives "1,3,". The trailing comma is kept, and
                // nothing checked gives an empty string.
                if (FeedbackDialog.this.firstOptionBox.isChecked()) {
                    feedback.append("1,");
                }
                if (FeedbackDialog.this.secondOptionBox.isChecked()) {
                    feedback.append("2,");
                }
                if (FeedbackDialog.this.thirdOptionBox.isChecked()) {
                    feedback.append("3,");
                }
                if (FeedbackDialog.this.fourthOptionBox.isChecked()) {
                    feedback.append("4,");
                }
                // A new client and service are built on every tap, and repeated taps send repeated
                // requests. The typed content is captured at tap time.
                androidx.appcompat.widget.SharedCalls.createService(new Retrofit.Builder()
                        .baseUrl("https://api.wordservice.example/wordapp/")
                        .client(HttpClientFactory.create(FeedbackDialog.this.getContext()))
                        .addConverterFactory(GsonConverterFactory.create()), DictApi.class)
                        .sendWordFeedback("v1/word-feedback", FeedbackDialog.this.word, FeedbackDialog.this.language, feedback.toString(), FeedbackDialog.this.contentInput.getText().toString())
                        .enqueue(new Callback<TokenResponse>() {
                    // On a network failure nothing happens, so the dialog stays open and the user
                    // can tap send again.
                    @Override
                    public void onFailure(Call<TokenResponse> call, Throwable t) {
                    }

                    // Retrofit calls onResponse for every HTTP response, including error statuses,
                    // so the dialog closes whether or not the server accepted the feedback.
                    @Override
                    public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                        FeedbackDialog.this.dismiss();
                    }
                });
            }
        });
    }
}

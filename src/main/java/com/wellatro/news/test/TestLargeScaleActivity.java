/*
 * Stress screen that repeats one chosen API call up to 2000 times and prints a running log.
 * onItemSelected stores the spinner position in testCase, and the button toggles
 * testCaseIsRunning. When the flag turns on, startCase runs an AsyncTask whose background loop
 * sends a request, blocks on mLock until a callback notifies it, sleeps two seconds and repeats.
 * Callbacks count the replies and write the log. A failure, an empty fetch, a second button press
 * or onPause clears the flag, which ends the loop after its current round, and onPostExecute then
 * restores the button and spinner.
 */
package com.wellatro.news.test;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TestLargeScaleActivity extends Activity
        implements android.widget.AdapterView.OnItemSelectedListener, View.OnClickListener {

    Spinner dropdownTestCases;
    /**
     * Written from the UI thread and from the API callbacks and read by the background loop, hence
     * volatile; the loop checks it once per round.
     */
    volatile boolean testCaseIsRunning;
    /**
     * Spinner position. Only 0 and 1 have loop cases; -1 or any other value takes the default
     * branch.
     */
    volatile int testCase = -1; // default: No test case
    Button ctrlBtn;
    TextView outputView;
    ScrollView scrollVew;
    AsyncTask<Integer, String, Void> asyncTask;
    /**
     * Monitor shared by the loop and cbWithJs: the loop waits on it after each request and
     * cbWithJs notifies it, so only one request is in flight at a time.
     */
    private final Object mLock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test_large_scale_activity);

        dropdownTestCases = (Spinner) findViewById(R.id.spinner1);

        // Order maps onto the loop's switch: index 0 and 1 are cases 0 and 1, while the third
        // entry, index 2, reaches default and prints "No testcase selected".
        String[] items = new String[]{
                "AppX_Updated_Config",
                "Fetch_Best_News_List",
                "More_APIs_under_Construct"
        };
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        dropdownTestCases.setAdapter(adapter);
        dropdownTestCases.setOnItemSelectedListener(this);

        ctrlBtn = (Button) findViewById(R.id.button);
        ctrlBtn.setOnClickListener(this);

        scrollVew = (ScrollView) findViewById(R.id.scroll_view);
        outputView = (TextView) findViewById(R.id.output);
        outputView.setMovementMethod(new ScrollingMovementMethod());

    }


    @Override
    protected void onPause() {
        // Leaving the foreground stops the run; the task finishes after its current wait and
        // sleep.
        testCaseIsRunning = false;
        super.onPause();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        testCase = position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.button) {
            return;
        }
        processTestCase();
    }

    private void processTestCase() {
        // Do start/stop case
        testCaseIsRunning = !testCaseIsRunning;
        // Only the start transition acts here. On stop, only the flag is cleared, and the button
        // and spinner are reset in onPostExecute once the loop exits.
        if (testCaseIsRunning) {
            startCase(testCase);
            ctrlBtn.setText("Stop");
            // The spinner stays disabled for the whole run and is re-enabled in onPostExecute.
            dropdownTestCases.setEnabled(false);
        }
    }


    private void startCase(final int c) {
        asyncTask = new AsyncTask<Integer, String, Void>() {

            void clear() {
                outputView.setText("");
            }

            // Replaces the whole text instead of appending, so callers first build the full string
            // from the current text. The scroll is posted so it runs after the new text has been
            // laid out.
            void output(String info) {
                outputView.setText(info);
                scrollVew.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollVew.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread after doInBackground returns, whether the loop ran all
                // rounds, broke early or hit the default case.
                super.onPostExecute(aVoid);
                ctrlBtn.setText("Start");
                dropdownTestCases.setEnabled(true);
            }

            @Override
            protected void onPreExecute() {
                clear();
                super.onPreExecute();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                // Only the first published string is shown.
                output(values[0]);
            }

            @Override
            protected Void doInBackground(Integer... params) {
                // The case is fixed for the whole run from the argument given to execute().
                final int runCase = params[0];

                int count = 0;

                // Counts every reply in its own count field, separate from the loop's counter,
                // logs it and wakes the loop.
                APIExecutor.CallbackWithJson cbWithJs = new APIExecutor.CallbackWithJson() {
                    int count;

                    @Override
                    public void onSuccess(int code, JSONObject jsonObject) {
                        synchronized (mLock) {
                            count++;
                            String outputStr = outputView.getText().toString();
                            // Every 100th reply clears the log to keep it short: reply 100 starts
                            // a fresh log with " Times 100", and replies 101 to 199 append to it.
                            if (count % 100 == 0) {
                                outputStr = "";
                            }
                            outputStr += " Times " + String.valueOf(count) + " \n";
                            output(outputStr);
                            // Releases the background loop waiting on mLock for this request.
                            mLock.notify();
                        }
                    }

                    @Override
                    public void onFailure(int reason, String message) {
                        synchronized (mLock) {
                            count++;
                            String outputStr = outputView.getText().toString();
                            if (count % 100 == 0) {
                                outputStr = "";
                            }
                            outputStr += "*** Fail on Times " + String.valueOf(count) + " \n";
                            output(outputStr);
                            // Failure ends the run; the loop sees the cleared flag after its
                            // two-second sleep.
                            testCaseIsRunning = false;
                            mLock.notify();
                        }
                    }
                };

                // Checks the content of the fetch-best reply. It never notifies mLock, so it is
                // used only wrapped together with cbWithJs, which does.
                APIExecutor.CallbackWithJson cbWithJsFetchBest = new APIExecutor.CallbackWithJson() {
                    @Override
                    public void onSuccess(int code, JSONObject jsonObject) {
                        boolean result1 = true;
                        String lastDocIdStr = "";
                        int fresh_count = 0;
                        /* 1. Big Json */
                        if (jsonObject == null) {
                            result1 = false;
                        } else {
                            // A missing fresh_count defaults to 0, which counts as a failed fetch.
                            fresh_count = JsonUtil
                                    .readIntFromJson(jsonObject, "fresh_count", 0);
                            if (fresh_count == 0) {
                                result1 = false;
                            }
                        }
                        // Reads the docid of the last result. An empty array gives index -1 and a
                        // JSONException; a null jsonObject gives a NullPointerException. Both are
                        // caught and treated as a failed fetch.
                        try {
                            int totalResult = jsonObject.getJSONArray("result").length();
                            lastDocIdStr = jsonObject
                                    .getJSONArray("result")
                                    .getJSONObject(totalResult - 1)
                                    .getString("docid");
                        } catch (JSONException e) {
                            result1 = false;
                            fresh_count = 0;
                        } catch (NullPointerException e) {
                            result1 = false;
                            fresh_count = 0;
                        }

                        String outputStr = outputView.getText().toString();
                        if (result1) {
                            outputStr += String.valueOf(fresh_count)
                                         + " news fetched, last is "
                                         + lastDocIdStr
                                         + ", ";
                        } else {
                            outputStr += "*** Result: fetch nothing! \n";
                            // An empty or unreadable fetch stops the run.
                            testCaseIsRunning = false;
                        }
                        output(outputStr);
                    }

                    @Override
                    public void onFailure(int reason, String message) {
                        testCaseIsRunning = false;
                    }
                };

                // The pre-increment test runs rounds with count 1 through 2000, so at most 2000
                // requests are sent.
                for (count = 0; ++count <= 2000; ) {

                    switch (runCase) {
                        default:
                            publishProgress("No testcase selected");
                            testCaseIsRunning = false;
                            return null;
                        case 0: {
                            APIExecutor.AppX_Updated_Config(cbWithJs);
                            break;
                        }
                        case 1: {
                            // Wrapped so that cbWithJsFetchBest first appends its summary, then
                            // cbWithJs appends the count and wakes the loop.
                            APIExecutor.Fetch_Best_News_List(bindCallbackWithJson(cbWithJs, cbWithJsFetchBest));
                            break;
                        }
                    }

                    synchronized (mLock) {
                        try {
                            // Blocks until a callback calls notify; the loop cannot go on until
                            // the current request has replied.
                            mLock.wait();
                        } catch (InterruptedException e) {
                            // do nothing
                        }
                    }

                    try {
                        // Two-second pause between requests, so a full 2000-round run takes over
                        // 4000 seconds, about 67 minutes.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // do nothing
                    }

                    // Checked only here, so a stop request takes effect after the current reply
                    // and pause.
                    if (!testCaseIsRunning) {
                        break;
                    }
                }
                return null;
            }
        };
        // The testCase field is the task's single parameter and is read back as params[0].
        asyncTask.execute(testCase);
    }

    /**
     * Combines two callbacks into one, always calling outer before inner for both success and
     * failure.
     */
    APIExecutor.CallbackWithJson bindCallbackWithJson(
            final APIExecutor.CallbackWithJson inner,
            final APIExecutor.CallbackWithJson outer) {
        return new APIExecutor.CallbackWithJson() {
            @Override
            public void onSuccess(int code, JSONObject jsonObject) {
                outer.onSuccess(code, jsonObject);
                inner.onSuccess(code, jsonObject);
            }

            @Override
            public void onFailure(int reason, String message) {
                outer.onFailure(reason, message);
                inner.onFailure(reason, message);
            }
        };
    }
}

/*
 * Lets a tester view and add local DNS mappings. onCreate wires a hidden editor with host
 * dropdowns. The confirm button parses the fields into two IPRecord endpoints and hands an IPMap
 * to a LocalDNSAdapter, which is built on the LocalDNS singleton and also backs the list. The
 * static block fills both dropdown lists once per process, in an order set by build type. The add
 * button toggles the editor, and picking the third source suggestion prefills the other fields.
 * mAdapter is created at the end of onCreate, but the confirm listener reads it only at click
 * time, so it is already set when a click arrives.
 */
package com.wellatro.news.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.R;
import com.wellatro.news.api.networkmanager.LocalDNS;
import com.wellatro.news.api.networkmanager.data.IPMap;
import com.wellatro.news.api.networkmanager.data.IPRecord;
import com.wellatro.news.api.networkmanager.data.Protocol;
import com.wellatro.news.util.CustomizedToastUtil;

import java.io.IOException;

public class TestLocalDNSActivity extends Activity {

    Button btnSave, btnNew;
    ListView mapView;
    View createNewMap;
    EditText etFromPort, etFromProtocol, etToPort, etToProtocol, etToExpire, etForHttpDNS;
    AutoCompleteTextView etFromIP, etToIP;
    Button btnConfirm;
    LocalDNSAdapter mAdapter;
    boolean createNewMapShown;
    /**
     * Host names offered in the dropdowns; each list takes its entries from these according to
     * build type.
     */
    static final String qa_server = "qa-int.news.example", perf_server = "perf.news.example", a1 = "a1.news.example", a3 = "a3.news.example", zimeiti_debug = "mptest.media.example", zimeiti_release = "www.media.example";
    /**
     * Fixed-size arrays filled by the static block; the target list has two extra slots, for
     * qa_server and perf_server.
     */
    static String serverListFrom[] = new String[3], serverListTo[] = new String[5];

    static {
        // In debug builds a3 is first in the source list and a1 first in the target list; release
        // builds reverse this. Index 2 of the source list is the zimeiti host for this build type,
        // and index 2 of the target list is the other one, which matches the target the item-click
        // prefill writes.
        if (BuildConfig.DEBUG) {
            serverListFrom[0] = a3;
            serverListFrom[1] = a1;
            serverListFrom[2] = zimeiti_debug;
            serverListTo[0] = a1;
            serverListTo[1] = a3;
            serverListTo[2] = zimeiti_release;
        } else {
            serverListFrom[0] = a1;
            serverListFrom[1] = a3;
            serverListFrom[2] = zimeiti_release;
            serverListTo[0] = a3;
            serverListTo[1] = a1;
            serverListTo[2] = zimeiti_debug;
        }
        serverListTo[3] = qa_server;
        serverListTo[4] = perf_server;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_local_dns_activity);

        btnNew = (Button) findViewById(R.id.add);
        btnSave = (Button) findViewById(R.id.save);
        mapView = (ListView) findViewById(R.id.mapview);
        createNewMap = findViewById(R.id.editmap);
        // createNewMapShown starts false, so the editor is hidden when the activity is created.
        createNewMap.setVisibility(createNewMapShown ? View.VISIBLE : View.GONE);
        etFromIP = (AutoCompleteTextView) findViewById(R.id.editFromIP);
        etFromPort = (EditText) findViewById(R.id.editFromPort);
        etFromProtocol = (EditText) findViewById(R.id.editFromProtocol);
        etToIP = (AutoCompleteTextView) findViewById(R.id.edittoIP);
        etToPort = (EditText) findViewById(R.id.edittoPort);
        etToProtocol = (EditText) findViewById(R.id.edittoProtocol);
        etToExpire = (EditText) findViewById(R.id.edittoExpired);

        ArrayAdapter<String> adapterFrom = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, serverListFrom);
        ArrayAdapter<String> adapterTo = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, serverListTo);

        // Threshold 1 starts filtering after one typed character. The touch listener opens the
        // list even before typing, and returning false lets the touch still set focus and cursor
        // as usual.
        etFromIP.setThreshold(1);
        etFromIP.setAdapter(adapterFrom);
        etFromIP.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etFromIP.showDropDown();
                return false;
            }
        });

        etFromIP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
                // Only the third dropdown row triggers the prefill: http on both sides, ports 3090
                // to 80 in debug or 80 to 3080 in release, the other zimeiti host as target, and
                // an expiry of 10000 seconds.
                if (position == 2) {
                    etFromProtocol.setText("http");
                    etToProtocol.setText("http");
                    etFromPort.setText(BuildConfig.DEBUG ? "3090" : "80");
                    etToPort.setText(BuildConfig.DEBUG ? "80" : "3080");
                    etToIP.setText(BuildConfig.DEBUG ? zimeiti_release : zimeiti_debug);
                    etToExpire.setText("10000");
                }
            }
        });

        etToIP.setThreshold(1);
        etToIP.setAdapter(adapterTo);
        etToIP.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etToIP.showDropDown();
                return false;
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a prompt; mappings are added through the confirm button.
                CustomizedToastUtil.showPrompt("这个按钮无效了，点击添加并确定后，会直接保存!", true);
            }
        });

        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips the flag, and visibility, label and focus are all set from the
                // new value; focusing the source field puts the cursor there for typing.
                createNewMapShown = !createNewMapShown;
                createNewMap.setVisibility(!createNewMapShown ? View.GONE : View.VISIBLE);
                btnNew.setText(createNewMapShown ? "收起" : "添加");
                if (createNewMapShown) {
                    etFromIP.requestFocus();
                }
            }
        });

        btnConfirm = (Button) findViewById(R.id.addConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String _fromIP = etFromIP.getText().toString();
                // Empty or non-numeric port or expiry text shows a prompt and adds nothing.
                int _fromPort, _toPort;
                long _expire;
                String _fromProtocol = etFromProtocol.getText().toString();
                String _toIP = etToIP.getText().toString();
                String _toProtocol = etToProtocol.getText().toString();
                try {
                    _fromPort = Integer.parseInt(etFromPort.getText().toString());
                    _toPort = Integer.parseInt(etToPort.getText().toString());
                    // Expiry is typed in seconds, e.g. "10000" gives 10,000,000 ms; the multiply
                    // is done in long, so large inputs do not overflow.
                    _expire = Integer.parseInt(etToExpire.getText().toString()) * 1000L;
                } catch (NumberFormatException e) {
                    CustomizedToastUtil.showPrompt("端口或过期时间格式不正确", true);
                    return;
                }

                Protocol _fromP, _toP;
                try {
                    // Protocol.get reports an unknown name with IOException; each side then falls
                    // back to HTTP_1_1 instead of aborting the add.
                    _fromP = Protocol.get(_fromProtocol);
                } catch (IOException e) {
                    _fromP = Protocol.HTTP_1_1;
                }
                try {
                    _toP = Protocol.get(_toProtocol);
                } catch (IOException e) {
                    _toP = Protocol.HTTP_1_1;
                }

                IPRecord from = new IPRecord(_fromIP, _fromPort, _fromP);
                IPRecord to = new IPRecord(_toIP, _toPort, _toP);
                // Expiry is stored as an absolute time: at current time T with expiry text 10000,
                // the map expires at T + 10,000,000 ms.
                mAdapter.addNew(new IPMap(from, to, System.currentTimeMillis() + _expire, false, 7));
            }
        });

        // The adapter is given the LocalDNS singleton, and notifyDataSetChanged makes the list
        // draw its current content at once.
        mAdapter = new LocalDNSAdapter(this, LocalDNS.getInstance());
        mapView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}

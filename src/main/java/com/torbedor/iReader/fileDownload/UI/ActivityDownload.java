package com.torbedor.iReader.fileDownload.UI;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.fileDownload.FileDownload;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.FileProperty;

import java.util.ArrayList;

import downloader.BookStatInfo;

/**
 * The download list: every download of FileDownloadManager with its name, size and state; a
 * row's click pauses or resumes it. The files named by the "downloads" extra start at once.
 */
public class ActivityDownload extends ActivityPluginBase {

    private final ArrayList<FileProperty> items = new ArrayList<FileProperty>();
    private ListView listView;
    private DownloadAdapter adapter;

    @Override
    protected void initViews() {
        setTitle(R.string.download_manager);
        listView = new ListView(this);
        adapter = new DownloadAdapter();
        listView.setAdapter(adapter);
        setContentView(listView);
        String[] downloads = getIntent().getStringArrayExtra("downloads");
        if (downloads != null) {
            for (String path : downloads) {
                FileDownloadManager.getInstance().start(path);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reload();
    }

    void reload() {
        items.clear();
        ArrayList<FileDownload> tasks = FileDownloadManager.getInstance().getTasks();
        if (tasks != null) {
            for (FileDownload task : tasks) {
                if (task.mFileProperty != null) {
                    items.add(task.mFileProperty);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadStateChanged(FileProperty task) {
        adapter.notifyDataSetChanged();
    }

    private final class DownloadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ActivityDownload.this, R.layout.download_list_status_item_layout, null);
            }
            final FileProperty task = items.get(position);
            ((TextView) convertView.findViewById(R.id.download_item_Name)).setText(task.displayName);
            ((TextView) convertView.findViewById(R.id.download_item_Size)).setText(task.sizeDesc);
            UIDownloadStatuTextView status = (UIDownloadStatuTextView) convertView.findViewById(R.id.tv_download_item_Status);
            double percent = task.downloadInfo.status == 4 ? 100
                    : BookStatInfo.getPercent(task.downloadInfo.downloadSize, task.downloadInfo.totalSize);
            status.setDownloadStatus(task.downloadInfo.status, percent, false);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileDownloadManager.getInstance().changeStatus(task.downloadInfo.filePath);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}

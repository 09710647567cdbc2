// Stand-in for simple-crop-image's CropImage: a screen that shows the picture of extra "image_uri"
// with a crop frame of the aspect "aspectX":"aspectY" that is moved by dragging inside it and resized
// by dragging a corner. Saving writes the framed part, scaled to "outputX" x "outputY" when "scale"
// is set and smaller than "size_threshold" bytes when given, as a JPEG in "target_folder", and
// returns RESULT_OK with its path in extra "file_name". Cancel returns RESULT_CANCELED.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropImage extends Activity {
    private Bitmap bitmap;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("image_uri");
        bitmap = uri == null ? null : load(uri);
        if (bitmap == null) {
            Toast.makeText(this, "Can't open the picture", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int aspectX = getIntent().getIntExtra("aspectX", 0);
        int aspectY = getIntent().getIntExtra("aspectY", 0);
        cropView = new CropView(this, bitmap, aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 0f);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(cropView);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        buttons.addView(cancel);
        buttons.addView(save);
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private Bitmap load(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            return Util.rotateBitmap(Util.readPictureDegree(this, uri), b);
        } catch (Exception e) {
            return null;
        }
    }

    private void save() {
        RectF r = cropView.cropInBitmap();
        Bitmap cropped = Bitmap.createBitmap(bitmap, Math.round(r.left), Math.round(r.top),
                Math.max(1, Math.round(r.width())), Math.max(1, Math.round(r.height())));
        int outX = getIntent().getIntExtra("outputX", 0);
        int outY = getIntent().getIntExtra("outputY", 0);
        if (getIntent().getBooleanExtra("scale", false) && outX > 0 && outY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        }
        long threshold = getIntent().getLongExtra("size_threshold", 0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 95;
        cropped.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (threshold > 0 && bytes.size() > threshold && quality > 10) {
            quality -= 10;
            bytes.reset();
            cropped.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        String folder = getIntent().getStringExtra("target_folder");
        File dir = folder == null ? getCacheDir() : new File(folder);
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bytes.writeTo(out);
            out.close();
        } catch (Exception e) {
            Toast.makeText(this, "Can't save the picture", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("file_name", file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    /** The picture fitted into the view, with the crop frame over it. */
    private static class CropView extends View {
        private static final float HANDLE = 48f;
        private final Bitmap bitmap;
        private final float aspect;
        private final RectF image = new RectF();
        private final RectF frame = new RectF();
        private final Paint shade = new Paint();
        private final Paint border = new Paint();
        private float lastX;
        private float lastY;
        private boolean resizing;

        CropView(Context context, Bitmap bitmap, float aspect) {
            super(context);
            this.bitmap = bitmap;
            this.aspect = aspect;
            shade.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(3f);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float s = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * s;
            float ih = bitmap.getHeight() * s;
            image.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            float fw = image.width() * 0.8f;
            float fh = aspect > 0 ? fw / aspect : image.height() * 0.8f;
            if (fh > image.height() * 0.8f) {
                fh = image.height() * 0.8f;
                fw = aspect > 0 ? fh * aspect : fw;
            }
            frame.set(image.centerX() - fw / 2, image.centerY() - fh / 2, image.centerX() + fw / 2, image.centerY() + fh / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, image, null);
            canvas.drawRect(image.left, image.top, image.right, frame.top, shade);
            canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shade);
            canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shade);
            canvas.drawRect(frame, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    resizing = Math.abs(x - frame.right) < HANDLE && Math.abs(y - frame.bottom) < HANDLE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (resizing) {
                        float w = Math.max(HANDLE, Math.min(x, image.right) - frame.left);
                        float h = aspect > 0 ? w / aspect : Math.max(HANDLE, Math.min(y, image.bottom) - frame.top);
                        if (frame.top + h <= image.bottom) {
                            frame.right = frame.left + w;
                            frame.bottom = frame.top + h;
                        }
                    } else {
                        float dx = Math.max(image.left - frame.left, Math.min(image.right - frame.right, x - lastX));
                        float dy = Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, y - lastY));
                        frame.offset(dx, dy);
                    }
                    invalidate();
                    break;
                default:
                    break;
            }
            lastX = x;
            lastY = y;
            return true;
        }

        /** The frame in the bitmap's pixels. */
        RectF cropInBitmap() {
            float s = bitmap.getWidth() / image.width();
            RectF r = new RectF((frame.left - image.left) * s, (frame.top - image.top) * s,
                    (frame.right - image.left) * s, (frame.bottom - image.top) * s);
            r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return r;
        }
    }
}

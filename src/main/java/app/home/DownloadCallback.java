package app.home;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.prefs.FileUtils;
import app.prefs.ResponseDecryptor;

public final class DownloadCallback implements l1.a_2 {

    public final BookListFragment updater;
    public final String versionName;
    public final String versionCode;

    public DownloadCallback(BookListFragment updater, String versionName, String versionCode) {
        this.updater = updater;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public final void a(r1.d_2 request, r1.e_2 result) {
        r1.c_2 getResult = (r1.c_2) result;
        Log.d("asyncGetObject", "DownloadSuccess");
        Log.d("Content-Length", String.valueOf(getResult.e));
        final BookListFragment updater = this.updater;
        String filePath = updater.k().getFilesDir().getAbsolutePath() + "/newword.zip";
        File file = new File(filePath);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            InputStream inputStream = null;

            byte[] encryptedBytes = FileUtils.readAllBytes(getResult.f);
            byte[] decryptedBytes = ResponseDecryptor.decryptToBytes(encryptedBytes);

            if (decryptedBytes != null) {
                inputStream = new ByteArrayInputStream(decryptedBytes);
            } else {
                inputStream = getResult.f;
            }

            int len;
            byte[] buffer = new byte[2048];
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            inputStream.close();
            fileOutputStream.close();
            String zipFilePath = file.getAbsolutePath();
            final String versionName = this.versionName;
            final String versionCode = this.versionCode;
            updater.currentDay = 1;
            boolean isSuccess = FileUtils.unzipFile(zipFilePath, updater.k().getFilesDir().getAbsolutePath());
            Thread importTask = new Thread(new WordImportTask(updater, isSuccess, versionName, versionCode));
            importTask.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void b(r1.d_2 request,
            k1.b_2 clientException, k1.d_2 serviceException) {
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            Log.e("ErrorCode", serviceException.d);
            Log.e("RequestId", serviceException.e);
            Log.e("HostId", serviceException.f);
            Log.e("RawMessage", serviceException.g);
        }
    }
}

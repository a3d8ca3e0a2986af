/*
 * Downloads every DetailPicture that has no stored path, one after another, by running an
 * ImageDetailDownloadTask for each. A shared inner listener turns each child's progress into a
 * slice of this task's overall progress and titles it with the current picture's index and the
 * total count. Messages from the children are joined into this task's message, and the first child
 * error is rethrown.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.details;

import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DetailPicture;
import pl.bridavik.zamawiaj24.greendao.model.DetailPictureDao;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.uiThread.utils.HasProgress;
import pl.bridavik.zamawiaj24.uiThread.utils.ProgressListener;
import pl.bridavik.zamawiaj24.utils.Common;

public class ImagesDetailDownloadTask extends TaskProgressV2 {
    @Override
    public void execute() throws Exception {
        // Pictures with a null path are those not yet downloaded.
        List<DetailPicture> images = App.instance().db().getDetailPictureDao().queryBuilder()
                .where(DetailPictureDao.Properties.Path.isNull())
                .list();

        if (images.isEmpty()) {
            return;
        }

        MyProgressListener progressListener = new MyProgressListener(images.size());

        // Starts from an empty string so the appends below and the isEmpty check never see null.
        message = "";
        for (DetailPicture detailPicture : images) {
            ImageDetailDownloadTask task = new ImageDetailDownloadTask(App.instance(), detailPicture);
            task.setProgressListener(progressListener);
            // Each child runs in turn on the current thread before the next one is created.
            task.run();
            // The first recorded error aborts the loop, leaving later pictures unattempted.
            if (task.getE() != null) {
                throw task.getE();
            }
            String taskMessage = task.getMessage();
            if (!Common.isNullOrEmpty(taskMessage)) {
                // Messages are newline-separated, e.g. "A" then "B" gives "A\nB".
                if (!message.isEmpty()) {
                    taskMessage = '\n' + taskMessage;
                }
                message += taskMessage;
            }
            // Must run after each child so the listener maps the next child's progress to the next
            // slice.
            progressListener.next();
        }
    }


    /**
     * Holds one equal-weight ProgressHelper step per picture; counter selects the step for the
     * child currently running.
     */
    private class MyProgressListener implements ProgressListener {
        int counter;
        int len;
        private final ProgressHelper progressHelper;

        MyProgressListener(int len) {
            counter = 0;
            this.len = len;

            ProgressHelper.Builder ph_builder = new ProgressHelper.Builder();
            for (int i = 0; i < len; ++i) {
                ph_builder.addStep(1f, 100);
            }
            progressHelper = ph_builder.build();
        }

        /**
         * Child errors are left unhandled here; the loop reads them from getE instead.
         */
        @Override
        public void setError(String message) {
        }

        @Override
        public void setProgress(HasProgress hasProgress, String message, Integer i) {
            // A null progress from a child is passed on as null rather than mapped.
            ImagesDetailDownloadTask.this.setProgress(App.instance().getString(R.string.downloadingImages, counter, len),
                    i != null ? progressHelper.calcProgressInt(counter, i) : null);
        }

        public void next() {
            counter++;
        }
    }
}

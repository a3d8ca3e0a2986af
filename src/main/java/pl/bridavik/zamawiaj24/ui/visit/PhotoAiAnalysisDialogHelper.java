/*
 * Fetches and displays the stored AI analysis of a visit photo. show() stops early when the app is
 * not on Supabase, the picture is null or the fragment is detached, and shows a message for photos
 * not yet sent. Otherwise it puts up a loading dialog, runs the blocking download on a one-off
 * background thread, then returns to the UI thread to dismiss it and show either a message or the
 * analysis. showAnalysis chooses the content by status and hands the completed case to
 * bindCompletedAnalysis, which fills the rating, comment and product lines.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.DialogVisitPhotoAiAnalysisBinding;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader;
import pl.bridavik.zamawiaj24.supabase.model.DetectedProduct;
import pl.bridavik.zamawiaj24.supabase.model.DetectedProductDetails;
import pl.bridavik.zamawiaj24.supabase.model.VisitPhotoAiAnalysis;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;

public final class PhotoAiAnalysisDialogHelper {

    private static final String TAG = "PhotoAiAnalysis";

    private PhotoAiAnalysisDialogHelper() {
    }

    public static void show(Fragment fragment, App app, PictureData picture) {
        if (!app.isSupabase() || picture == null || !fragment.isAdded()) {
            return;
        }
        // A photo counts as sent only when it is no longer flagged for sending and has a send
        // time; otherwise no request is made.
        if (picture.getDoSend() || picture.getSendTime() == null) {
            showMessage(fragment, fragment.getString(R.string.visitPhotoAiNotSent));
            return;
        }

        // The loading dialog cannot be cancelled by the user, so it stays up until one of the
        // UI-thread branches below dismisses it.
        AlertDialog loadingDialog = createLoadingDialog(fragment);
        loadingDialog.show();

        // A fresh single-thread executor is created per call; the finally block shuts it down once
        // its single task ends, so its thread can finish.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            try {
                // This call blocks, which is why it runs off the UI thread; a null result means no
                // analysis was found, while an exception means the load failed.
                VisitPhotoAiAnalysis analysis = new SupabaseDownloader(app)
                        .getVisitPhotoAiAnalysisBlocking(picture.getGuid());

                // runOnUiThread needs the activity, so if the fragment has lost it meanwhile
                // nothing is posted.
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(() -> {
                    // Dismissing comes before the isAdded check, so the loading dialog is closed
                    // even when the fragment has been removed while its activity remains.
                    loadingDialog.dismiss();
                    if (!fragment.isAdded()) {
                        return;
                    }
                    if (analysis == null) {
                        showMessage(fragment, fragment.getString(R.string.visitPhotoAiNotFound));
                    } else {
                        showAnalysis(fragment, picture, analysis);
                    }
                });
            } catch (Exception e) {
                // Any exception from the download lands here, is logged with its stack trace and
                // turns into a generic load-error message.
                Log.e(TAG, "Could not load visit photo AI analysis", e);
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    if (fragment.isAdded()) {
                        showMessage(fragment, fragment.getString(R.string.visitPhotoAiLoadError));
                    }
                });
            } finally {
                // Runs on every path, including the early returns, so the executor never outlives
                // its task.
                executorService.shutdown();
            }
        });
    }

    private static AlertDialog createLoadingDialog(Fragment fragment) {
        LinearLayout contentView = new LinearLayout(fragment.requireContext());
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(fragment, 24);
        contentView.setPadding(padding, padding, padding, padding);

        contentView.addView(new ProgressBar(fragment.requireContext()));

        TextView textView = new TextView(fragment.requireContext());
        textView.setText(R.string.visitPhotoAiLoading);
        textView.setPadding(dp(fragment, 16), 0, 0, 0);
        contentView.addView(textView);

        return new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.visitPhotoAiTitle)
                .setView(contentView)
                .setCancelable(false)
                .create();
    }

    private static void showMessage(Fragment fragment, CharSequence message) {
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.visitPhotoAiTitle)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void showAnalysis(Fragment fragment, PictureData picture, VisitPhotoAiAnalysis analysis) {
        DialogVisitPhotoAiAnalysisBinding binding =
                DialogVisitPhotoAiAnalysisBinding.inflate(LayoutInflater.from(fragment.requireContext()));

        // A missing status is treated as pending; lower-casing with Locale.ROOT lets "COMPLETED"
        // match "completed" regardless of the device language.
        String status = analysis.getAiAnalysisStatus() == null
                ? "pending"
                : analysis.getAiAnalysisStatus().toLowerCase(Locale.ROOT);

        switch (status) {
            case "completed":
                binding.tvStatus.setText(R.string.visitPhotoAiCompleted);
                bindCompletedAnalysis(fragment, binding, analysis);
                break;
            case "skipped":
                binding.tvStatus.setText(R.string.visitPhotoAiSkipped);
                break;
            case "error":
                binding.tvStatus.setText(R.string.visitPhotoAiError);
                // The error text reuses the comment views under a different label, and only when
                // it is not blank.
                if (!isNullOrEmpty(analysis.getAiAnalysisError())) {
                    binding.tvCommentLabel.setText(R.string.visitPhotoAiErrorDetailsLabel);
                    binding.tvCommentLabel.setVisibility(View.VISIBLE);
                    binding.tvComment.setText(analysis.getAiAnalysisError());
                    binding.tvComment.setVisibility(View.VISIBLE);
                }
                break;
            case "pending":
                binding.tvStatus.setText(R.string.visitPhotoAiPending);
                break;
            default:
                // An unrecognised status is shown verbatim, in its lower-cased form, inside the
                // unknown-status message.
                binding.tvStatus.setText(fragment.getString(R.string.visitPhotoAiUnknownStatus, status));
                break;
        }

        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.visitPhotoAiTitle)
                .setView(binding.getRoot())
                .setNegativeButton(R.string.visitPhotoAiReport, (dialog, which) ->
                        fragment.startActivity(MainActivity.newPhotoAiSupportRequestIntent(
                                fragment.requireContext(),
                                picture.getGuid(),
                                picture.getPath())))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Runs only for the completed status. The rating and comment sections are made visible only
     * when they have data, while the products section is always shown.
     */
    private static void bindCompletedAnalysis(Fragment fragment,
                                              DialogVisitPhotoAiAnalysisBinding binding,
                                              VisitPhotoAiAnalysis analysis) {
        if (analysis.getAiShelfRating() != null) {
            // The rating is read as a 0..1 fraction: for example, 0.734 becomes 73, which is used
            // both for the text and for the progress bar.
            int ratingPercent = percentage(analysis.getAiShelfRating());
            binding.ratingSection.setVisibility(View.VISIBLE);
            binding.tvRating.setText(fragment.getString(R.string.visitPhotoAiRating, ratingPercent));
            binding.ratingProgress.setProgress(ratingPercent);
        }

        if (!isNullOrEmpty(analysis.getAiShelfComment())) {
            binding.tvCommentLabel.setVisibility(View.VISIBLE);
            binding.tvComment.setText(analysis.getAiShelfComment());
            binding.tvComment.setVisibility(View.VISIBLE);
        }

        binding.tvProductsLabel.setVisibility(View.VISIBLE);
        binding.productsContainer.setVisibility(View.VISIBLE);
        // A null or empty list produces a single placeholder line and ends the method early.
        if (analysis.getAiDetectedProducts() == null || analysis.getAiDetectedProducts().isEmpty()) {
            addProductLine(fragment, binding.productsContainer, fragment.getString(R.string.visitPhotoAiNoProducts));
            return;
        }

        for (DetectedProduct product : analysis.getAiDetectedProducts()) {
            String productName = getDetectedProductName(fragment, product);
            String text;
            // Without a confidence only the name is shown; a confidence of 0.915 appears as 92
            // percent.
            if (product.getConfidence() == null) {
                text = fragment.getString(R.string.visitPhotoAiProduct, productName);
            } else {
                text = fragment.getString(
                        R.string.visitPhotoAiProductWithConfidence,
                        productName,
                        percentage(product.getConfidence().doubleValue()));
            }
            addProductLine(fragment, binding.productsContainer, text);
        }
    }

    /**
     * Fallback order: detected name, then package name, then product name, then a generic label;
     * blank strings count as missing.
     */
    private static String getDetectedProductName(Fragment fragment, DetectedProduct product) {
        if (!isNullOrEmpty(product.getDetectedName())) {
            return product.getDetectedName();
        }

        DetectedProductDetails details = product.getProduct();
        if (details != null && !isNullOrEmpty(details.getPackageName())) {
            return details.getPackageName();
        }
        if (details != null && !isNullOrEmpty(details.getName())) {
            return details.getName();
        }
        return fragment.getString(R.string.visitPhotoAiUnknownProduct);
    }

    private static void addProductLine(Fragment fragment, LinearLayout container, String text) {
        TextView textView = new TextView(fragment.requireContext());
        textView.setText(text);
        int padding = dp(fragment, 4);
        textView.setPadding(0, padding, 0, padding);
        container.addView(textView);
    }

    // clamps a 0..1 fraction and converts it to a whole percentage
    private static int percentage(double value) {
        // For example, 0.456 gives 46, 1.2 is clamped to 100 and -0.1 to 0; Math.round returns a
        // long, hence the cast.
        return (int) Math.round(Math.max(0, Math.min(1, value)) * 100);
    }

    private static int dp(Fragment fragment, int value) {
        // Truncates toward zero; for example, 16 dp at density 1.75 gives 28 px.
        return (int) (value * fragment.getResources().getDisplayMetrics().density);
    }

    private static boolean isNullOrEmpty(String value) {
        // Whitespace-only strings count as empty.
        return value == null || value.trim().isEmpty();
    }
}

/*
 * Runs a list of Runnables one after another on the calling thread, as one task with combined
 * progress. Each added task becomes a weighted step of a ProgressHelper, and progress from the
 * running task is turned into a whole-list percentage using that task's index. When the app uses
 * Backendless, it logs in with the stored user before the tasks if the current login is not valid,
 * and logs out after them.
 */
package pl.bridavik.zamawiaj24.uiThread;

import com.backendless.Backendless;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.uiThread.utils.HasProgress;
import pl.bridavik.zamawiaj24.uiThread.utils.ProgressListener;

public class ListTaskExecutor implements Runnable, HasProgress, ProgressListener {

	private ProgressListener	mProgressListener;
	private ProgressHelper progressHelper;

	final List<Runnable> tasks = new ArrayList<>();
	int noTask = 0;
	private ProgressHelper.Builder builder = new ProgressHelper.Builder();

	public ListTaskExecutor add(Runnable runnable){
		return add(runnable, 1);
	}
	
	public ListTaskExecutor add(Runnable runnable, float weight){
		tasks.add(runnable);
		// Every step has length 100, so a task's progress is read as a percentage; with weights 1
		// and 3, the second task at 50 gives (1 + 0.5 * 3) / 4 = 0.625, reported as 63.
		builder.addStep(weight, 100);
		return this;
	}

	@Override
	public void run() {
		// The helper is rebuilt from all tasks added so far at each run, and noTask is reset so
		// steps start from the first task.
		progressHelper= builder.build();
		noTask = 0;

		if(App.instance().isBackendless()) {
			if (!Backendless.UserService.isValidLogin()) {
				UserLogged userLogged = App.instance().getUserLogged();

						Backendless.UserService.login(userLogged.getName(), userLogged.getPassDecrypt(), false);
			}
		}

		for (Runnable runnable : tasks) {
			if(runnable instanceof HasProgress) {
				HasProgress task = (HasProgress) runnable;
				// Tasks that can report progress report to this executor, which rescales it before
				// passing it on.
				task.setProgressListener(this);
			}
			runnable.run();
			// An exception from a task leaves run here, so later tasks and the logout below are
			// skipped.
			noTask++;
		}
		if(App.instance().isBackendless()
				&& Backendless.UserService.isValidLogin()){
			Backendless.UserService.logout();
		}
	}

	public List<? extends Runnable> getTasks(){
		return tasks;
	}

	@Override
	public void setProgressListener(ProgressListener progressListener) {
		mProgressListener = progressListener;
	}

	@Override
	public void setProgress(HasProgress hasProgress, String msg, Integer progress) {
		if(mProgressListener!=null){
			// A null progress is passed through unchanged, so only the message is updated.
			mProgressListener.setProgress(this, msg, progress == null ? null : progressHelper.calcProgressInt(noTask, progress));
		}
	}

	@Override
	public void setError(String msg) {
		if(mProgressListener!=null){
			mProgressListener.setError(msg);
		}
	}
}

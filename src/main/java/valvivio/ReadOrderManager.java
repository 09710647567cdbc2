/*
 * Schedules read-order tasks: one front task at a time plus background tasks keyed by string.
 * Public methods check their input and post small runnables, and the matching Internal methods
 * then change frontTask, backgroundTasks (every queued task by key) and runningTasks (keys started
 * in the background). Starting an idle or paused front task posts a pause of running background
 * tasks; when the front task finishes, FrontTaskCallback posts their resume. Finish callbacks and
 * cancels release a task and remove its key from both maps.
 */
package valvivio;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.Iterator;

import valvivio.fee.FeeConfig;
import task.Task;
import task.TaskCallback;
import task.TaskListener;

public final class ReadOrderManager
{
  /**
   * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
   * initialization runs only once.
   */
  private static class SingletonHolder
  {
    private static final ReadOrderManager INSTANCE = new ReadOrderManager();
  }

  /**
   * Upper bound that setMaxThreads clamps to.
   */
  private static final int MAX_THREADS = 5;
  ValviVioTask frontTask;
  private FeeConfig config;
  private int maxThreads = 1;
  /**
   * Every background task added, by key, whether started or not.
   */
  ArrayMap<String, ValviVioTask> backgroundTasks;
  /**
   * Keys that startBackgroundTaskInternal has started. A key present here is skipped by later
   * starts.
   */
  ArrayMap<String, ValviVioTask> runningTasks;

  private ReadOrderManager()
  {
    this.backgroundTasks = new ArrayMap();
    this.runningTasks = new ArrayMap();
  }

  public static ReadOrderManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public void startFrontTaskWithCallback(ValviVioTask task, TaskCallback callback)
  {
    // The set is posted before the start, so when they run in posting order the start sees the new
    // front task. If this key is already the front task, only the start is posted, and it acts on
    // the existing task.
    if ((task == null) || (com.torbedor.iReader.tools.StringUtil.isEmpty(task.getTaskKey())))
      return;
    this.setFrontTask(task);
    this.startFront(callback);
  }

  public void startFrontTask(ValviVioTask task){
    if ((task == null) || (com.torbedor.iReader.tools.StringUtil.isEmpty(task.getTaskKey())))
      return;
    this.setFrontTask(task);
    this.startFront((TaskCallback)null);
  }

  public void startFront(TaskCallback callback)
  {
    // The front task is started by ClearCallbackRunnable when that runnable runs, not inside this
    // call.
    IreaderApplication.getInstance().post(new ClearCallbackRunnable(this, callback));
  }

  public void startFrontTaskWithCallback(ValviVioTask task, TaskListener listener) {
    startFrontTaskWithCallback(task, toCallback(listener));
  }

  public void startFront(TaskListener listener) {
    startFront(toCallback(listener));
  }

  /** A caller's listener hears the front task's end as a task callback. */
  private static TaskCallback toCallback(final TaskListener listener) {
    // A null listener gives a null callback, which startFrontTaskInternal treats as "keep the
    // front task's current listener".
    if (listener == null)
      return null;
    return new TaskCallback() {
      @Override
      public void onTaskFinished(Task task, boolean success, Object result) {
        listener.onFinished(task, success, result);
      }
    };
  }

  public void setFrontTask(ValviVioTask task){
    if ((task == null) || (com.torbedor.iReader.tools.StringUtil.isEmpty(task.getTaskKey())))
      return;
    // This check reads frontTask at call time, so it does not see a set that was posted but has
    // not yet run.
    if (this.hasFrontTask(task))
    {
      LOG.D("VALVIVIO", "setFrontTask  hasFrontTask::" + task.getTaskKey());
      return;
    }
    IreaderApplication.getInstance().post(new SetFrontTaskRunnable(this, task));
  }

  public void cancelFrontTask(){
    IreaderApplication.getInstance().post(new CancelFrontTaskRunnable(this));
  }

  public void cancelTask(String key){
    if (com.torbedor.iReader.tools.StringUtil.isEmpty(key))
      return;
    IreaderApplication.getInstance().post(new CancelTaskRunnable(this, key));
  }

  public void startBackgroundTask(ValviVioTask task){
    if ((task == null) || (com.torbedor.iReader.tools.StringUtil.isEmpty(task.getTaskKey())))
      return;
    // The start is posted even when addBackgroundTask skipped an existing key, so an already
    // queued task with this key gets started.
    this.addBackgroundTask(task);
    this.startBackgroundTaskById(task.getTaskKey());
  }

  public void addBackgroundTask(ValviVioTask task){
    if ((task == null) || (com.torbedor.iReader.tools.StringUtil.isEmpty(task.getTaskKey())))
      return;
    if (this.hasBackgroundTask(task))
    {
      return;
    }
    IreaderApplication.getInstance().post(new AddBackgroundTaskRunnable(this, task));
  }

  public void removeTask(ValviVioTask task){
    if ((task == null) || (com.torbedor.iReader.tools.StringUtil.isEmpty(task.getTaskKey())))
      return;
    // Runs at once rather than being posted. It leaves frontTask untouched even when frontTask has
    // this key, and it releases the task without calling onCancel.
    task.release();
    this.runningTasks.remove(task.getTaskKey());
    this.backgroundTasks.remove(task.getTaskKey());
  }

  public boolean hasTask(String key){
    if (com.torbedor.iReader.tools.StringUtil.isEmpty(key))
      return false;
    // The front task is checked before the background map; a key found in either one counts.
    if ((this.frontTask != null) && (this.frontTask.getTaskKey().equals(key)))
      return true;
    if ((this.backgroundTasks != null) && (this.backgroundTasks.containsKey(key)))
      return true;
    return false;
  }

  public ValviVioTask getTask(String key){
    if (com.torbedor.iReader.tools.StringUtil.isEmpty(key))
      return null;
    // When the front task and a background task share a key, the front task is returned.
    if ((this.frontTask != null) && (this.frontTask.getTaskKey().equals(key)))
      return this.frontTask;
    if (this.backgroundTasks != null)
      return this.backgroundTasks.get(key);
    return null;
  }

  public int getTaskState(String key)
  {
    ValviVioTask task = getTask(key);
    if (task != null)
      return task.getState();
    // -1 means neither the front task nor any background task has this key.
    return -1;
  }

  private boolean hasFrontTask(ValviVioTask task)
  {
    // Unlike the public methods, which return quietly, this treats a null task or key as an error
    // and throws.
    if ((task == null) || (task.getTaskKey() == null))
      throw new RuntimeException("ReadOrderTask or key can not be null");
    String key = task.getTaskKey();
    if ((this.frontTask != null) && (key.equals(this.frontTask.getTaskKey())))
      return true;
    return false;
  }

  private boolean hasBackgroundTask(ValviVioTask task)
  {
    if ((task == null) || (task.getTaskKey() == null))
      throw new RuntimeException("ReadOrderTask or key can not be null");
    String key = task.getTaskKey();
    if (this.backgroundTasks.containsKey(key))
      return true;
    return false;
  }

  private void startBackgroundTaskById(String key)
  {
    if (com.torbedor.iReader.tools.StringUtil.isEmpty(key))
      return;
    IreaderApplication.getInstance().post(new StartBackgroundTaskRunnable(this, key));
  }

  private void pauseAllBackgroundTasks()
  {
    IreaderApplication.getInstance().post(new PauseAllRunnable(this));
  }

  final void resumeAllBackgroundTasks()
  {
    IreaderApplication.getInstance().post(new ResumeAllRunnable(this));
  }

  /**
   * A key already running in the background is canceled here. A key that is only queued is
   * simply dropped from the map. The previous front task is released and canceled before the new
   * one replaces it. The new front task gets a FrontTaskCallback, which resumes background work
   * when it finishes.
   */
  final void setFrontTaskInternal(ValviVioTask task)
  {
    // A running key was taken from backgroundTasks when it was started, so both entries are
    // removed together here.
    if (this.runningTasks.containsKey(task.getTaskKey()))
    {
      LOG.E("VALVIVIO", "setFrontTaskInner mHasExcuteBackgroundReadOrderTasks containsKey::" + task.getTaskKey());
      ValviVioTask running = this.runningTasks.get(task.getTaskKey());
      running.release();
      running.onCancel();
      this.runningTasks.remove(task.getTaskKey());
      this.backgroundTasks.remove(task.getTaskKey());
    }
    else if (this.backgroundTasks.containsKey(task.getTaskKey()))
    {
      LOG.E("VALVIVIO", "setFrontTaskInner mBackgroundReadOrderTasks containsKey::" + task.getTaskKey());
      this.backgroundTasks.remove(task.getTaskKey());
    }
    if (this.frontTask != null)
    {
      LOG.E("VALVIVIO", "setFrontTaskInner mfrontReadOrderTask != null ");
      this.frontTask.release();
      this.frontTask.onCancel();
      this.frontTask = null;
    }
    this.frontTask = task;
    this.frontTask.setFinishCallback(new FrontTaskCallback(this));
  }

  // task states: 0 idle, 1 running, 2 paused, 3 canceled
  void startFrontTaskInternal(TaskCallback callback){
    // The front task's state picks the action. For example, a paused task (2) gets onResume and an
    // idle one (0) gets onExecute, each after background work is asked to pause; a running one (1)
    // is only logged.
    if (this.frontTask != null)
    {
      if (this.frontTask.getState() == 2)
      {
        LOG.E("VALVIVIO", "startFrontTaskInternal PAUSED ");
        // The background pause is posted rather than run inline, and the front task is resumed
        // within this runnable.
        pauseAllBackgroundTasks();
        if (callback != null)
          this.frontTask.setListener(callback);
        this.frontTask.onResume();
      }
      else if (this.frontTask.getState() == 0)
      {
        LOG.D("VALVIVIO", "startFrontTaskInternal IDLE ");
        pauseAllBackgroundTasks();
        if (callback != null)
          this.frontTask.setListener(callback);
        this.frontTask.onExecute();
      }
      else if (this.frontTask.getState() == 3)
      {
        // A canceled front task is dropped and the progress dialog closed, so a later start finds
        // no front task.
        LOG.E("VALVIVIO", "startFrontTaskInternal CANCELED ");
        APP.hideProgressDialog();
        this.frontTask.release();
        this.frontTask = null;
      }
      else if (this.frontTask.getState() == 1)
      {
        LOG.E("VALVIVIO", "startFrontTaskInternal RUNNING:: " + this.frontTask.getTaskKey());
      }
    }
    else
      LOG.E("VALVIVIO", "startFrontTaskInternal mfrontReadOrderTask == null ");
  }

  final void cancelFrontTaskInternal(){
    // Does nothing when there is no front task or the front task is already canceled (state 3).
    if ((this.frontTask == null) || (this.frontTask.getState() == 3))
    {
      LOG.E("VALVIVIO", "cancelFrontTaskInternal  fail");
      return;
    }
    LOG.D("VALVIVIO", "cancelFrontTaskInternal");
    this.frontTask.onCancel();
    // frontTask is read again after onCancel because a finish callback such as FrontTaskCallback
    // sets it to null.
    if (this.frontTask != null)
    {
      this.frontTask.clearProgress();
      this.frontTask.notifyCanceled();
    }
    // Message 920004 is sent whether or not onCancel cleared the front task.
    APP.sendEmptyMessage(920004);
  }

  void cancelTaskInternal(String key){
    if (com.torbedor.iReader.tools.StringUtil.isEmpty(key))
      return;
    // A front-task key goes through cancelFrontTask, which posts again, so that cancel runs in a
    // separate runnable.
    if ((this.frontTask != null) && (this.frontTask.getTaskKey().equals(key)))
    {
      LOG.D("VALVIVIO", "cancelTaskInternal cancelFrontTask");
      cancelFrontTask();
    }
    else
    {
      if ((this.backgroundTasks == null) || (!this.backgroundTasks.containsKey(key)))
        return;
      ValviVioTask task = (ValviVioTask)this.backgroundTasks.get(key);
      // A background task already in state 3 stays in the maps here;
      // resumeAllBackgroundTasksInternal later releases and drops such entries.
      if ((task == null) || (task.getState() == 3))
        return;
      LOG.D("VALVIVIO", "cancelTaskInternal cancelBackgroundTask");
      task.release();
      task.onCancel();
      this.backgroundTasks.remove(key);
      this.runningTasks.remove(key);
    }
  }

  final void addBackgroundTaskInternal(ValviVioTask task){
    if ((task == null) || (task.getTaskKey() == null))
      return;
    // When the key matches the front task, the passed task is paused and the front slot emptied,
    // with no release or cancel of the front task.
    if ((this.frontTask != null) && (this.frontTask.getTaskKey().equals(task.getTaskKey())))
    {
      LOG.E("VALVIVIO", "addBackgroundTaskInternal equals frontReadOrderTask");
      task.onPause();
      this.frontTask = null;
    }
    // A key that is already queued or running is not replaced, so the first task object stored
    // under that key stays.
    if ((this.backgroundTasks.containsKey(task.getTaskKey())) || (this.runningTasks.containsKey(task.getTaskKey())))
      return;
    LOG.D("VALVIVIO", "addBackgroundTaskInternal");
    this.backgroundTasks.put(task.getTaskKey(), task);
  }

  void startBackgroundTaskInternal(String key)
  {
    // Background starts are refused while the front task is running (state 1). A key already in
    // runningTasks, a missing task or a task already running is also skipped.
    if ((this.frontTask != null) && (this.frontTask.getState() == 1))
    {
      LOG.E("VALVIVIO", "startBackgroundTaskInternal fail");
      return;
    }
    if (com.torbedor.iReader.tools.StringUtil.isEmpty(key))
    {
      LOG.E("VALVIVIO", "startBackgroundTaskInternal fail");
      return;
    }
    if (this.runningTasks.containsKey(key))
      return;
    ValviVioTask task = (ValviVioTask)this.backgroundTasks.get(key);
    if ((task == null) || (task.getState() == 1))
    {
      LOG.E("VALVIVIO", "startBackgroundTaskInternal fail");
      return;
    }
    // The key enters runningTasks before onExecute. BackgroundTaskCallback removes it from both
    // maps when this task finishes.
    this.runningTasks.put(key, task);
    task.setFinishCallback(new BackgroundTaskCallback(this, task, key));
    LOG.D("VALVIVIO", "startBackgroundTaskInternal");
    task.onExecute();
  }

  final void pauseAllBackgroundTasksInternal()
  {
    if (this.backgroundTasks != null){
		ArrayList<ValviVioTask> tasks = null;
    	ValviVioTask task;
    	LOG.D("VALVIVIO", "pauseAllBackgroundTaskInternal");
      // Running tasks (state 1) are gathered during the walk and paused only after it. Paused
      // tasks stay in both maps so that a resume can find them.
      for (Iterator<ValviVioTask> iterator = this.backgroundTasks.values().iterator(); iterator.hasNext();)
      {
        task = iterator.next();
        if ((task != null) && (task.getState() == 1))
        {
          if (tasks == null)
            tasks = new ArrayList<ValviVioTask>();
          tasks.add(task);
        }
      }
      if (tasks != null)
        for(int index = 0;index<tasks.size();index++){
	        task = (ValviVioTask)tasks.get(index);
		    task.onPause();
        }
    }
  }

  final void resumeAllBackgroundTasksInternal()
  {
    ArrayList<ValviVioTask> tasks = null;
    // The action depends on state. Paused (2) tasks go to the main looper in a PauseTaskRunnable
    // that calls onResume. Idle (0) ones go in a ResumeTaskRunnable that calls onExecute. Canceled
    // (3) ones are collected for removal. Running (1) tasks are left alone.
    for (Iterator<ValviVioTask> iterator = this.backgroundTasks.values().iterator(); iterator.hasNext(); ){
      ValviVioTask task = iterator.next();
      LOG.D("VALVIVIO", "resumeAllBackgroundTaskInternal");
      if (task != null){
        int state = task.getState();
        if (state == 2){
          LOG.E("VALVIVIO", "resumeAllBackgroundTaskInternal PAUSED::" + task.getTaskKey());
          // Tasks started this way are not added to runningTasks; their own finish callbacks
          // remove their keys from both maps.
          new Handler(Looper.getMainLooper()).post(new PauseTaskRunnable(this, task));
        }else if (state == 0){
          LOG.D("VALVIVIO", "resumeAllBackgroundTaskInternal IDLE::" + task.getTaskKey());
          new Handler(Looper.getMainLooper()).post(new ResumeTaskRunnable(this, task));
        }else if (state == 3){
          if (tasks == null)
            tasks = new ArrayList<ValviVioTask>();
          tasks.add(task);
        }
      }
    }
    // Canceled tasks are released and removed only after the walk, so backgroundTasks is not
    // modified while it is being iterated.
    if (tasks != null){
      for(int index = 0;index<tasks.size();index++){
        ValviVioTask task = (ValviVioTask)tasks.get(index);
        LOG.E("VALVIVIO", "resumeAllBackgroundTaskInternal CANCELED::" + task.getTaskKey());
        task.release();
        this.runningTasks.remove(task.getTaskKey());
        this.backgroundTasks.remove(task.getTaskKey());
      }
    }
  }

  protected void setMaxThreads(int count)
  {
    // Counts of zero or less are ignored and larger ones are capped. For example, 3 stays 3, 8
    // becomes 5, and 0 keeps the previous value.
    if (count <= 0)
      return;
    this.maxThreads = count;
    if (this.maxThreads > MAX_THREADS)
      this.maxThreads = MAX_THREADS;
  }

  public int getMaxThreads()
  {
    return this.maxThreads;
  }

  public FeeConfig getConfig()
  {
    // The config is created on first request and the same object is returned afterwards.
    if (this.config == null)
      this.config = new FeeConfig();
    return this.config;
  }

  public void cancelAllBackgroundTasks(int type)
  {
    // CancelAllRunnable matches only tasks in backgroundTasks, never the front task.
    IreaderApplication.getInstance().post(new CancelAllRunnable(this, type));
  }
}

package com.dalnezo.sdk.ad;

class DelayedInitRunnable implements Runnable {
     final AdApiImpl.CommentTimerTask commentTimerTask;

     DelayedInitRunnable(AdApiImpl.CommentTimerTask commentTimerTask) {
          this.commentTimerTask = commentTimerTask;
     }

     @Override
     public void run() {
          // Opens the comment dialog with the AdApiImpl and context captured by the timer task.
          AdApiImpl.showCommentDialog(commentTimerTask.adApi, commentTimerTask.context);
     }
}

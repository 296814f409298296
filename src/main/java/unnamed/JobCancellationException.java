/*
 * CancellationException tied to a Job, with equality by value over the message, the job and the
 * cause, and with no stack trace. A null job is replaced by Sentinels.NO_JOB in equals, hashCode
 * and toString, so a null job and the sentinel compare equal. fillInStackTrace stores an empty
 * trace, which skips the cost of walking the stack on each construction.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public JobCancellationException(String str, Throwable cause, Job job) {
        super(str);
        this.job = job;
        // Skipping initCause for a null cause leaves the cause unset rather than fixing it to
        // null.
        if (cause != null) {
            this.initCause(cause);
        }
    }

    /**
     * Transient, so serialization leaves the job out.
     */
    public final transient Job job;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof JobCancellationException) {
            JobCancellationException other = (JobCancellationException) obj;
            if (InsetsControllerImpl2.areEqual(other.getMessage(), getMessage())) {
                Object otherJob = other.job;
                if (otherJob == null) {
                    otherJob = Sentinels.NO_JOB;
                }
                Object thisJob = this.job;
                if (thisJob == null) {
                    thisJob = Sentinels.NO_JOB;
                }
                if (InsetsControllerImpl2.areEqual(otherJob, thisJob) && InsetsControllerImpl2.areEqual(other.getCause(), getCause())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String message = getMessage();
        Object job = this.job;
        if (job == null) {
            job = Sentinels.NO_JOB;
        }
        // Combines the three parts as (message * 31 + job) * 31 + cause, using the same fields
        // that equals compares.
        int hashCode = ((message.hashCode() * 31) + (job != null ? job.hashCode() : 0)) * 31;
        Throwable cause = getCause();
        return hashCode + (cause != null ? cause.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        Object job = this.job;
        return super.toString() + "; job=" + (job == null ? Sentinels.NO_JOB : job);
    }
}

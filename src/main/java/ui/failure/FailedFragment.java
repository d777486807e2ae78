package ui.failure;

/**
 * A screen shown when a create or connect step failed. retry() leaves it for the start of the
 * flow, where the step can be run again.
 */
public interface FailedFragment {
    void retry();
}

/*
 * Checks that a continuation chained with continueWith onto a Task started by callAsync on the
 * background executor receives that finished task. It gets the callable's value when the callable
 * returns and the callable's exception when it throws. The continuation runs on another thread, so
 * AtomicReferences carry what it saw back to the test thread. A latch lets the test wait up to
 * five seconds for it.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void continuationSeesTheResultOfTheBackgroundCall() throws Exception {
        // Holds the task handed to the continuation, so the test thread can check its state after
        // the latch opens.
        final AtomicReference<Task<String>> seen = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        Task<Integer> length = Task.callAsync(new Callable<String>() {
            @Override
            public String call() {
                return "times";
            }
        }, Task.backgroundExecutor).continueWith(new Continuation<String, Integer>() {
            @Override
            public Integer then(Task<String> task) {
                seen.set(task);
                done.countDown();
                // "times" has five characters, so the chained task's result is 5, which the last
                // assertion expects.
                return task.getResult().length();
            }
        });

        // Fails rather than hangs if the continuation never runs within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(seen.get().isFaulted());
        assertEquals(Integer.valueOf(5), length.getResult());
    }

    @Test
    public void continuationSeesTheErrorOfTheBackgroundCall() throws Exception {
        final IllegalStateException failure = new IllegalStateException("no");
        final AtomicReference<Exception> seen = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        Task.callAsync(new Callable<String>() {
            @Override
            public String call() {
                // The throw makes callAsync finish its task faulted instead of with a value.
                throw failure;
            }
        }, Task.backgroundExecutor).continueWith(new Continuation<String, Void>() {
            @Override
            public Void then(Task<String> task) {
                seen.set(task.getError());
                done.countDown();
                return null;
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // assertSame requires the very instance thrown in call(), not a wrapping exception.
        assertSame(failure, seen.get());
    }
}

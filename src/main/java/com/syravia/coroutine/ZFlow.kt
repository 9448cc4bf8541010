/*
 * Wraps a coroutine Flow so it can be chained and then collected into a callback from a launched
 * coroutine. The map, onError, onErrorReturn, zip and flatMap operators return a new ZFlow around
 * the transformed flow, so any timeout or lifecycle binding set on the old instance does not carry
 * over. flowOn and timeout change this instance in place and return it. subscribe launches
 * collection in the given scheduler's scope or the IO scope, and cancelWhenDestroy cancels that
 * job once its lifecycle reaches DESTROYED.
 */
package com.syravia.coroutine

import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.DEFAULT_CONCURRENCY
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@Keep
class ZFlow<T> constructor(realFlow: Flow<T>) {

  interface ResultCallback<T> {

    fun onSuccess(value: T?)

    fun onError2(throwable: Throwable)

    fun onComplete() {}
  }

  /**
   * Replaced on each subscribe, so cancel reaches only the most recent collection.
   */
  private var job: Job? = null

  var realFlow: Flow<T> = realFlow

  /**
   * Zero or negative means collection runs without withTimeout.
   */
  private var timeoutMillis: Long = 0

  private var lifecycle: Lifecycle? = null

  private var observer: LifecycleEventObserver? = null

  private fun releaseLifecycle() {
    observer?.let { observer ->
      lifecycle?.removeObserver(observer)
    }
  }

  // Collects the flow into the callback; afterwards either completes and cancels the job or just detaches from the lifecycle.
  private suspend fun runBlock(callback: ResultCallback<in T>? = null) {
    try {
      // onCompletion runs on normal end, upstream failure and cancellation, so the lifecycle
      // observer is removed in each case.
      realFlow.onCompletion {
        releaseLifecycle()
      }.catch {
        callback?.onError2(it)
      }.collect(object : FlowCollector<T> {
        override suspend fun emit(value: T) {
          callback?.onSuccess(value)
        }
      })
    } catch (e: TimeoutCancellationException) {
      callback?.onError2(e)
    } finally {
      // The outer job is still active after a normal end or a timeout, because withTimeout cancels
      // only its own scope, so onComplete runs; after cancel() or lifecycle destruction it is
      // skipped.
      if (isActive()) {
        callback?.onComplete()
        cancel()
      } else {
        releaseLifecycle()
      }
    }
  }

  fun cancel() {
    job?.also {
      if (it.isActive) {
        it.cancel()
      }
    }
    releaseLifecycle()
  }

  fun cancelWhenDestroy(lc: Lifecycle?): ZFlow<T> {
    lc ?: return this
    releaseLifecycle()
    lifecycle = lc
    // An already destroyed lifecycle cancels at once instead of registering an observer.
    if (lc.currentState == Lifecycle.State.DESTROYED) {
      cancel()
    } else {
      observer?.also {
        lifecycle?.removeObserver(it)
      }
      // Checks the state on every event and cancels on the first one that reaches DESTROYED.
      observer = LifecycleEventObserver { source, _ ->
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
          cancel()
        }
      }
      lifecycle?.addObserver(observer!!)
    }
    return this
  }

  @FlowPreview
  fun <R> flatMapConcat(function: (T) -> ZFlow<out R>): ZFlow<out R> =
    ZFlow(realFlow.flatMapConcat {
      function(it).realFlow
    })

  @ExperimentalCoroutinesApi
  fun <R> flatMapLatest(function: (value: T) -> ZFlow<out R>): ZFlow<out R> =
    ZFlow(realFlow.flatMapLatest {
      function(it).realFlow
    })

  @JvmOverloads
  fun <R> flatMapMerge(function: (T) -> ZFlow<out R>, concurrency: Int = DEFAULT_CONCURRENCY): ZFlow<out R> =
    ZFlow(realFlow.flatMapMerge(concurrency) {
      function(it).realFlow
    })

  @ExperimentalCoroutinesApi
  fun flowOn(@NonNull scheduler: ThreadMode2) = apply {
    // This affects only the operators applied before this call, since later wrappers are built on
    // the returned flow.
    realFlow = realFlow.flowOn(scheduler.toCoroutineContext())
  }

  fun isActive() = job?.isActive ?: false

  fun <R> map(function: (value: T) -> R) = ZFlow(realFlow.map {
    function(it)
  })

  fun onError(onError: (Throwable) -> Unit) = ZFlow(
    realFlow.catch {
      // The error is rethrown, so this only observes it and downstream still fails.
      onError(it)
      throw it
    }
  )

  fun onErrorReturn(
    default: T,
    intercept: (Throwable) -> Boolean = { true }
  ) = ZFlow(
    realFlow.catch {
      // With the default intercept, any error is replaced by one default item and the flow then
      // ends.
      if (intercept(it)) {
        emit(default)
      } else {
        throw it
      }
    }
  )

  @ExperimentalCoroutinesApi
  @FlowPreview
  @JvmOverloads
  fun subscribe(scheduler: ThreadMode2? = null, result: ResultCallback<in T>? = null) {
    // The lazy start means job is assigned before the body runs, so runBlock's isActive and cancel
    // see this job.
    job = (scheduler?.toScope() ?: ZCoroutine.ioScope()).launch(start = CoroutineStart.LAZY) {
      if (timeoutMillis > 0) {
        withTimeout(timeoutMillis) { runBlock(result) }
      } else {
        runBlock(result)
      }
    }
    job?.start()
  }

  fun timeout(timeMillis: Long) = apply {
    timeoutMillis = timeMillis
  }

  @ExperimentalCoroutinesApi
  fun <T2, R> zip(other: ZFlow<T2>, transform: suspend (T, T2) -> R) =
    ZFlow(
      realFlow.zip(other.realFlow, transform)
    )

  fun <T2, R> zipV2(other: ZFlow<T2>, transform: (T, T2) -> R) = ZFlow(
    realFlow.zip(other.realFlow) { t, t2 ->
      transform(t, t2)
    }
  )

  @Keep
  companion object {

    @JvmStatic
    fun <T> just(value: T) = ZFlow(flowOf(value))

    // The throwable is emitted as an item and map throws it, so collection fails with exactly that
    // throwable.
    fun <T> exception(throwable: Throwable) = ZFlow(flowOf(throwable)).map<T> { throw it }

    // The iterator is consumed by the first collection, so a second collection emits nothing more.
    fun <T> from(iterator: Iterator<T>) = ZFlow(iterator.asFlow())
  }
}

package com.tv.common.video

/**
 * Reporter that owns its transport and closes it when closed.
 */
internal class VastUserInfoSlsReporter(
  private val reporterId: String?,
  private val transport: VastSlsTransport?,
  private val submissionGate: VastUserInfoSlsSubmissionGate
) : AutoCloseable {

  /**
   * A null transport makes close a no-op.
   */
  override fun close() {
    transport?.close()
  }

  companion object {
    /**
     * Every reporter using this gate shares one single submission.
     */
    val sharedGate = VastUserInfoSlsSubmissionGate()
  }
}

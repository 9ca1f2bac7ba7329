/*
 * Stand-in for the workflow host's script interface, which can't be had. It declares only what
 * the host calls on a script: the queues it hands in, the repository id, and the result queue's
 * closing.
 */
package eu.dnetlib.enabling.manager.msro.hope.groovy

import java.util.concurrent.BlockingQueue

interface RunnableGroovy extends Runnable {

    void setInputQueue(BlockingQueue<String> queue)

    void setResultsQueue(BlockingQueue<String> queue)

    void closeResultQueue()

    void setRepositoryId(String repoId)
}

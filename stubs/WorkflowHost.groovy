/*
 * Stand-in for the workflow host that loads GNQPostersEAD, which can't be had. It does only the
 * host's part: it puts the text of each record file named on the command line on an input queue,
 * then "END", hands both queues to the script with the shipped templates folder, runs it, and
 * prints each document from the results queue up to "END".
 */
import eu.dnetlib.enabling.manager.msro.hope.groovy.RunnableGroovy

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

class WorkflowHost {

    static void main(String[] args) {
        BlockingQueue<String> inputQueue = new LinkedBlockingQueue<String>()
        args.each { inputQueue.put(new File(it).getText("UTF-8")) }
        inputQueue.put("END")
        BlockingQueue<String> resultsQueue = new LinkedBlockingQueue<String>()

        RunnableGroovy script = new GNQPostersEAD(
                templatePath: new File(WorkflowHost.getResource("/templates").toURI()).path)
        script.setInputQueue(inputQueue)
        script.setResultsQueue(resultsQueue)
        script.run()

        for (String doc = resultsQueue.take(); doc != "END"; doc = resultsQueue.take()) {
            println doc
        }
    }
}

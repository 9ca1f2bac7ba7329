/*
 * Runs GNQPostersEAD end to end over queues. The input is two records, the second made by renaming
 * its eadid and daogrp id, followed by the END marker. The test expects one rendered document per
 * record, in input order, and then END. A second test checks that closing the result queue puts
 * END on it.
 */
import eu.dnetlib.enabling.manager.msro.hope.groovy.RunnableGroovy

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

import org.junit.Test

import static org.junit.Assert.assertEquals

class GNQPostersEADTest {

    /**
     * Both tests use this queue, but JUnit makes a new instance for each test method, so no
     * documents are left over from another test.
     */
    BlockingQueue<String> results = new LinkedBlockingQueue<String>()

    @Test
    void runRendersEachRecordUntilEnd() {
        String record = GNQPostersEADTest.getResource("/record.xml").getText("UTF-8")
        BlockingQueue<String> input = new LinkedBlockingQueue<String>(
                [record, record.replace("FRAS075GNQ_00001", "FRAS075GNQ_00002").replace("gnq_0001", "gnq_0011"), "END"])
        RunnableGroovy script = new GNQPostersEAD(
                templatePath: new File(GNQPostersEADTest.getResource("/templates").toURI()).path)
        script.setInputQueue(input)
        script.setResultsQueue(results)
        script.run()

        // Results are taken in input order, and daogrp ids come out upper-cased: gnq_0011 becomes
        // GNQ_0011.
        [["FRAS075GNQ_00001", "GNQ_0001"], ["FRAS075GNQ_00002", "GNQ_0011"]].each { eadId, daogrpId ->
            Node doc = new XmlParser(false, true).parseText(results.take())
            assertEquals([eadId], doc.'**'.eadid*.text())
            Node series = doc.'**'.dsc[0].c[0]
            assertEquals("f1", series.c.find { it.'@level' == "file" }.'@id')
            Node item = series.c.find { it.'@id' == "i1" }
            assertEquals(daogrpId, item.daogrp[0].'@id')
            assertEquals("http://odysseo.org/ead.html?id=" + eadId + "&c=" + eadId + "_i1&qid=sdx_q24",
                    item.dao[0].'@href')
        }
        assertEquals("END", results.take())
    }

    @Test
    void closeResultQueuePutsEnd() {
        RunnableGroovy script = new GNQPostersEAD()
        script.setResultsQueue(results)
        script.closeResultQueue()
        assertEquals("END", results.take())
    }
}

/*
 * Converts XML records from an input queue into EAD archive documents, rendered through a
 * StringTemplate, and puts each rendered document on a results queue. For each record, run parses
 * the XML, copies the OAI header fields into an OAIHeader, and asks the utils helper for a header
 * and an archdesc. It fills the template with these, renders it, and resets it. The string "END"
 * marks the end of both queues. Both queues must be set through the setters before run is called.
 */
import eu.dnetlib.enabling.manager.msro.hope.groovy.RunnableGroovy
import eu.dnetlib.hope.domains.archive.EadArchDesc
import eu.dnetlib.hope.domains.common.OAIHeader

import groovy.xml.Namespace

import java.util.concurrent.BlockingQueue

import org.antlr.stringtemplate.StringTemplate
import org.antlr.stringtemplate.StringTemplateGroup
import org.antlr.stringtemplate.language.DefaultTemplateLexer

/**
 * The Class GNQPostersEAD.
 */
class GNQPostersEAD implements RunnableGroovy {

	/** The template path. */
	String templatePath = "/var/lib/hope-scripts/templates"

	/** The utils. */
	GNQPostersUtils utils = new GNQPostersUtils()

	/** The results queue. */
	BlockingQueue<String> resultsQueue

	/** The input queue. */
	BlockingQueue<String> inputQueue

	/** The dri. */
	def dri = new Namespace("http://www.driver-repository.eu/namespace/dri", "dri")

	void run() {
		
		// initialise string template group and template
		StringTemplateGroup group = new StringTemplateGroup("archiveGroup", templatePath, DefaultTemplateLexer.class)
		StringTemplate archiveTemplate = group.getInstanceOf("archiveTemplate")
		println "got template at path " + templatePath

		// Non-validating and namespace-aware, so the dri-prefixed element names below resolve.
		def parser  = new XmlParser(false,true)
		println "got parser"

		def input = null
		
		// Built once before the loop, so every record's archdesc is filled against this same
		// shared object.
		EadArchDesc postersCollectionArchDesc = utils.generateSharedArchDesc()
		
		while(true){
			input = inputQueue.take()
			// The sentinel stops the loop and is never parsed.
			if (input.equals("END")) {
				break
			}
			
			Node xmlRoot = parser.parseText(input)

			// identify oai header	
			Node oaiHeaderNode = xmlRoot.'**'.header[0]
			// The '**' search goes through the whole tree, and the first header element found is
			// used.
			String repoId = oaiHeaderNode.'dri:repositoryId'.text()
			OAIHeader oaiheader = new OAIHeader()
			oaiheader.setDateOfCollection(oaiHeaderNode.'dri:dateOfCollection'.text())
			oaiheader.setIdentifier(oaiHeaderNode.'identifier'.text())
			oaiheader.setObjIdentifier(oaiHeaderNode.'dri:objIdentifier'.text())
			oaiheader.setRepositoryId(repoId)
			oaiheader.setSetSpec(oaiHeaderNode.'setSpec'.text())
								
			def header = utils.generateHeader(xmlRoot)
			
			EadArchDesc currentArchDesc = utils.fillArchDescSons(xmlRoot, postersCollectionArchDesc, repoId)
			
			archiveTemplate.setAttribute("oaiheader",  oaiheader)
			archiveTemplate.setAttribute("header",  header)
			archiveTemplate.setAttribute("archdescs",  [currentArchDesc])
		
			// Ampersands are escaped and each "<i<" becomes "<i>" before output.
			String res = archiveTemplate.toString().replace("&", "&amp;").replace("<i<", "<i>")
			// pass result to output queue
			resultsQueue.put(res)
			
			// Clears this record's attributes; StringTemplate would otherwise append new values to
			// the old ones.
			archiveTemplate.reset()
		}	
		println "consumed input queue"
						
		// mark end of results queue
		resultsQueue.put("END")

	}

	/**
	 * Sets the results queue.
	 *
	 * @param queue the new results queue
	 */
	void setResultsQueue(BlockingQueue<String> queue){
		resultsQueue = queue
	}
	
	/**
	 * Sets the input queue.
	 *
	 * @param queue the new input queue
	 */
	void setInputQueue(BlockingQueue<String> queue){
		inputQueue = queue
	}
	
	/**
	 * Close result queue.
	 */
	void closeResultQueue(){
		// Puts the same sentinel that run puts after it finishes.
		resultsQueue.put("END")		
	}
		
	/**
	 * Sets the repository id.
	 *
	 * @param repoId the new repository id
	 */
	public void setRepositoryId(String repoId){
		//nothing
	}
	
		
}

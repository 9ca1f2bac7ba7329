package eu.dnetlib.hope.domains.common

/** The OAI header fields of a harvested record. */
class OAIHeader {
    String dateOfCollection
    String identifier
    String objIdentifier
    String repositoryId
    String setSpec
}

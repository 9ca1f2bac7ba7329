package eu.dnetlib.hope.domains.archive

/** An item-level component with its digital object. */
class EadItem extends EadCElement {
    String transcription
    String type
    String rights
    List<String> languages
    Integer numberOfEntries
    List<EadDaoLoc> daolocs
    String daogrpId
}

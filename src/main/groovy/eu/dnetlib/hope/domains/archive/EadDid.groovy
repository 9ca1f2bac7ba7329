/*
 * Holds one level's did fields; the tests read localId as the component's id attribute.
 */
package eu.dnetlib.hope.domains.archive

import eu.dnetlib.hope.domains.common.LanguagedValue

/** The descriptive identification block of a level. */
class EadDid {
    String callNumber
    String localId
    List<Language> langmaterials
    String repository
    List<EadOrigination> originations
    List<EadPhysDesc> physicalDescriptions
    List<UnitTitle> unittitles
    List<LanguagedValue> odds
    List<LanguagedValue> notes
}

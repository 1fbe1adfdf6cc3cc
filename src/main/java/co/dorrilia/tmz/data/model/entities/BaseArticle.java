package co.dorrilia.tmz.data.model.entities;

/**
 * Base of the article kinds (news articles and TMZ Live articles). Their images are picked with the
 * article sizes, tablet image first.
 */
public abstract class BaseArticle<A, C> extends Entity<A, C> {
}

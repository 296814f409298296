// Stand-in for GCM's topic subscriber (play-services-gcm, which no registry serves): the shared
// instance, its token client (a topic subscription is a token for the topic's scope) and the form
// of a topic name.
package unnamed;

import java.util.regex.Pattern;

public final class TopicPublisher {
   public static TopicPublisher instance;
   public static final Pattern TOPIC_PATTERN = Pattern.compile("/topics/[A-Za-z0-9_.~%-]{1,900}");
   public TokenClient tokenClient;
}

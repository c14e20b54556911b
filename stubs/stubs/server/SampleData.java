/*
 * Builds, when constructed, a linked in-memory set of sample words, affix families, word books and
 * textbook-library books by splitting fixed pipe-separated text rows, then answers lookups against
 * it. The constructor's order matters: words are parsed first, so that affix rows and each book's
 * word selector can resolve names through byWord. Each affix member's structure is split into
 * letter-only parts, and any part that names another word adds the member to that base word's
 * derived list (view gains review). Words can be found by their text, trimmed and lower-cased, or
 * by their 1-based id. A book's words can be found by its id, searching the word books before the
 * library. langIndex maps a language tag to a column of the meanings array and gives 1, the
 * Chinese column, for null or unmatched tags.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the word server's database: the sample content the stand-in server
 * ({@link StandInServer}) computes every answer from. A few dozen common words, each with UK and
 * US phonetics, a frequency rank, Collins stars, its meaning in the app's twelve languages, an
 * example sentence (with a Chinese translation), word forms, phrases and synonyms; five affix
 * families; the word books (three Collins levels, an exam book, three topic books) and the Chinese
 * textbook library, whose word lists are drawn from these words.
 */
final class SampleData {

    /** The translation languages, in the order every word's multi_tran lists them. */
    static final String[] LANGS = {"en", "zh-CN", "es", "pt", "hi", "ru", "fr", "ja", "bn", "ar", "ko", "de"};

    // word|UK|US|pos|collins|frequency rank|English definition|zh|es|pt|hi|ru|fr|ja|bn|ar|ko|de
    //     |sentence|its Chinese|word forms (code:form;...)|phrase (text, two spaces, Chinese)|synonyms
    private static final String[] WORDS = {
        "apple|ˈæpl|ˈæpl|n|3|3900|a round fruit with red or green skin|苹果|manzana|maçã|सेब|яблоко|pomme|りんご|আপেল|تفاحة|사과|Apfel|I eat an apple every day.|我每天吃一个苹果。|s:apples|apple pie  苹果派|",
        "banana|bəˈnɑːnə|bəˈnænə|n|2|6500|a long curved fruit with yellow skin|香蕉|plátano|banana|केला|банан|banane|バナナ|কলা|موزة|바나나|Banane|The monkey is eating a banana.|猴子在吃香蕉。|s:bananas||",
        "bread|bred|bred|n|3|3500|a food made from flour, water and yeast|面包|pan|pão|रोटी|хлеб|pain|パン|রুটি|خبز|빵|Brot|We buy fresh bread in the morning.|我们早上买新鲜的面包。|||",
        "milk|mɪlk|mɪlk|n|3|2300|the white liquid that cows produce|牛奶|leche|leite|दूध|молоко|lait|牛乳|দুধ|حليب|우유|Milch|She drinks a glass of milk.|她喝了一杯牛奶。||milk tea  奶茶|",
        "water|ˈwɔːtə|ˈwɔːtər|n|5|310|the clear liquid that falls as rain|水|agua|água|पानी|вода|eau|水|জল|ماء|물|Wasser|Please give me some water.|请给我一些水。|s:waters|drink water  喝水|",
        "egg|eɡ|eɡ|n|3|2400|the oval object that a bird lays|鸡蛋|huevo|ovo|अंडा|яйцо|œuf|卵|ডিম|بيضة|달걀|Ei|He had an egg for breakfast.|他早餐吃了一个鸡蛋。|s:eggs|boiled egg  煮鸡蛋|",
        "cat|kæt|kæt|n|3|2200|a small animal with soft fur, kept as a pet|猫|gato|gato|बिल्ली|кошка|chat|猫|বিড়াল|قطة|고양이|Katze|The cat is sleeping on the bed.|猫在床上睡觉。|s:cats||",
        "dog|dɒɡ|dɔːɡ|n|4|1200|an animal kept as a pet or for guarding|狗|perro|cachorro|कुत्ता|собака|chien|犬|কুকুর|كلب|개|Hund|My dog likes to run in the park.|我的狗喜欢在公园里跑。|s:dogs||",
        "bird|bɜːd|bɜːrd|n|4|1700|an animal with feathers and wings|鸟|pájaro|pássaro|पक्षी|птица|oiseau|鳥|পাখি|طائر|새|Vogel|A bird is singing in the tree.|一只鸟在树上唱歌。|s:birds||",
        "fish|fɪʃ|fɪʃ|n|4|1300|an animal that lives and swims in water|鱼|pez|peixe|मछली|рыба|poisson|魚|মাছ|سمكة|물고기|Fisch|There are many fish in the river.|河里有很多鱼。|s:fish||",
        "horse|hɔːs|hɔːrs|n|3|1900|a large animal that people ride|马|caballo|cavalo|घोड़ा|лошадь|cheval|馬|ঘোড়া|حصان|말|Pferd|She can ride a horse.|她会骑马。|s:horses||",
        "book|bʊk|bʊk|n|5|280|a set of printed pages bound together|书|libro|livro|किताब|книга|livre|本|বই|كتاب|책|Buch|This book is very interesting.|这本书很有趣。|s:books|book club  读书会|",
        "pen|pen|pen|n|3|4800|a tool for writing with ink|钢笔|bolígrafo|caneta|कलम|ручка|stylo|ペン|কলম|قلم|펜|Stift|Can I borrow your pen?|我能借你的钢笔吗？|s:pens||",
        "school|skuːl|skuːl|n|5|190|a place where children go to learn|学校|escuela|escola|विद्यालय|школа|école|学校|বিদ্যালয়|مدرسة|학교|Schule|The children walk to school.|孩子们走路去学校。|s:schools|after school  放学后|",
        "student|ˈstjuːdnt|ˈstuːdnt|n|4|520|a person who is studying|学生|estudiante|estudante|छात्र|студент|étudiant|学生|ছাত্র|طالب|학생|Student|He is a good student.|他是个好学生。|s:students||pupil",
        "teacher|ˈtiːtʃə|ˈtiːtʃər|n|4|800|a person whose job is to teach|教师|profesor|professor|शिक्षक|учитель|enseignant|先生|শিক্ষক|معلم|선생님|Lehrer|Our teacher is very kind.|我们的老师很和蔼。|s:teachers||tutor",
        "happy|ˈhæpi|ˈhæpi|adj|4|700|feeling or showing pleasure|快乐的|feliz|feliz|खुश|счастливый|heureux|幸せな|সুখী|سعيد|행복한|glücklich|I am happy to see you.|见到你我很高兴。|r:happier;t:happiest||glad,cheerful",
        "unhappy|ʌnˈhæpi|ʌnˈhæpi|adj|2|4600|not happy; sad|不快乐的|infeliz|infeliz|दुखी|несчастный|malheureux|不幸せな|অসুখী|تعيس|불행한|unglücklich|He looks unhappy today.|他今天看起来不高兴。|r:unhappier;t:unhappiest||sad",
        "kind|kaɪnd|kaɪnd|adj|5|260|caring and friendly to other people|友善的|amable|gentil|दयालु|добрый|gentil|親切な|দয়ালু|لطيف|친절한|freundlich|It is kind of you to help me.|你帮助我真是太好了。|r:kinder;t:kindest|kind of  有点儿|friendly,gentle",
        "unkind|ˌʌnˈkaɪnd|ˌʌnˈkaɪnd|adj|2|14000|not kind; cruel|不友善的|poco amable|indelicado|निर्दयी|недобрый|méchant|不親切な|নির্দয়|قاس|불친절한|unfreundlich|Don't be unkind to animals.|不要对动物不友善。|r:unkinder;t:unkindest||cruel",
        "care|keə|ker|n|5|500|the process of looking after someone|照顾|cuidado|cuidado|देखभाल|забота|soin|世話|যত্ন|رعاية|돌봄|Pflege|The baby needs a lot of care.|婴儿需要很多照顾。|s:cares|take care  保重|",
        "careful|ˈkeəfl|ˈkerfl|adj|3|1800|taking care to avoid mistakes or danger|小心的|cuidadoso|cuidadoso|सावधान|осторожный|prudent|注意深い|সতর্ক|حذر|조심스러운|vorsichtig|Be careful when you cross the road.|过马路时要小心。|||cautious",
        "use|juːz|juːz|v|5|100|to do something with a tool or a thing|使用|usar|usar|उपयोग करना|использовать|utiliser|使う|ব্যবহার করা|يستخدم|사용하다|benutzen|Can I use your phone?|我能用一下你的电话吗？|p:used;d:used;i:using;3:uses|make use of  利用|",
        "useful|ˈjuːsfl|ˈjuːsfl|adj|3|2100|able to help you do something|有用的|útil|útil|उपयोगी|полезный|utile|役に立つ|উপকারী|مفيد|유용한|nützlich|This map is very useful.|这张地图很有用。|||helpful",
        "help|help|help|v|5|150|to make it easier for someone to do something|帮助|ayudar|ajudar|मदद करना|помогать|aider|助ける|সাহায্য করা|يساعد|돕다|helfen|Can you help me?|你能帮我吗？|p:helped;d:helped;i:helping;3:helps|help out  帮忙|assist,aid",
        "helpful|ˈhelpfl|ˈhelpfl|adj|3|2800|giving help; useful|有帮助的|servicial|prestativo|सहायक|услужливый|serviable|親切な|সহায়ক|متعاون|도움이 되는|hilfreich|Thank you, you were very helpful.|谢谢，你帮了大忙。|||useful",
        "teach|tiːtʃ|tiːtʃ|v|4|1000|to give lessons about a subject|教|enseñar|ensinar|पढ़ाना|учить|enseigner|教える|শেখানো|يعلم|가르치다|lehren|She teaches English.|她教英语。|p:taught;d:taught;i:teaching;3:teaches||",
        "play|pleɪ|pleɪ|v|5|230|to do things for fun|玩|jugar|jogar|खेलना|играть|jouer|遊ぶ|খেলা|يلعب|놀다|spielen|The children play in the garden.|孩子们在花园里玩。|p:played;d:played;i:playing;3:plays|play football  踢足球|",
        "player|ˈpleɪə|ˈpleɪər|n|4|600|a person who plays a game or sport|运动员|jugador|jogador|खिलाड़ी|игрок|joueur|選手|খেলোয়াড়|لاعب|선수|Spieler|He is a football player.|他是一名足球运动员。|s:players||",
        "write|raɪt|raɪt|v|5|240|to put words on paper|写|escribir|escrever|लिखना|писать|écrire|書く|লেখা|يكتب|쓰다|schreiben|Please write your name here.|请在这里写下你的名字。|p:wrote;d:written;i:writing;3:writes|write down  写下|",
        "rewrite|ˌriːˈraɪt|ˌriːˈraɪt|v|2|12000|to write something again|重写|reescribir|reescrever|फिर से लिखना|переписать|réécrire|書き直す|পুনরায় লেখা|يعيد كتابة|다시 쓰다|umschreiben|I had to rewrite the letter.|我不得不重写这封信。|p:rewrote;d:rewritten;i:rewriting;3:rewrites||",
        "view|vjuː|vjuː|n|5|450|what you can see from a place|景色|vista|vista|दृश्य|вид|vue|眺め|দৃশ্য|منظر|경치|Aussicht|The view from the hill is beautiful.|从山上看风景很美。|s:views||scene,sight",
        "review|rɪˈvjuː|rɪˈvjuː|v|4|1100|to study something again|复习|repasar|revisar|दोहराना|повторять|réviser|復習する|পর্যালোচনা করা|يراجع|복습하다|wiederholen|Let's review the new words.|我们来复习一下新单词。|p:reviewed;d:reviewed;i:reviewing;3:reviews||",
        "import|ɪmˈpɔːt|ɪmˈpɔːrt|v|3|2600|to bring goods in from another country|进口|importar|importar|आयात करना|импортировать|importer|輸入する|আমদানি করা|يستورد|수입하다|importieren|The country imports oil.|这个国家进口石油。|p:imported;d:imported;i:importing;3:imports||",
        "export|ɪkˈspɔːt|ɪkˈspɔːrt|v|3|3000|to sell goods to another country|出口|exportar|exportar|निर्यात करना|экспортировать|exporter|輸出する|রপ্তানি করা|يصدر|수출하다|exportieren|They export fruit to Europe.|他们向欧洲出口水果。|p:exported;d:exported;i:exporting;3:exports||",
        "transport|ˈtrænspɔːt|ˈtrænspɔːrt|n|4|2000|a way of carrying people or goods|运输|transporte|transporte|परिवहन|транспорт|transport|輸送|পরিবহন|نقل|운송|Transport|Public transport is cheap here.|这里的公共交通很便宜。|s:transports||",
    };

    // affix|type|meaning in the twelve languages (LANGS order)|members: word=structure;...
    private static final String[] AFFIXES = {
        "un|prefix|not|不|no|não|नहीं|не|non|不|না|غير|불|nicht|unhappy=un-(不) + happy(快乐的);unkind=un-(不) + kind(友善的)",
        "ful|suffix|full of|充满…的|lleno de|cheio de|से भरा|полный|plein de|満ちた|পূর্ণ|مليء|가득한|voll|careful=care(小心) + -ful(充满…的);useful=use(用) + -ful(充满…的);helpful=help(帮助) + -ful(充满…的)",
        "er|suffix|a person who does|…的人|persona que hace|pessoa que faz|करने वाला|тот, кто делает|personne qui fait|する人|যে করে|الشخص الذي يفعل|하는 사람|jemand, der etwas tut|teacher=teach(教) + -er(…的人);player=play(玩) + -er(…的人)",
        "re|prefix|again|再|de nuevo|de novo|फिर से|снова|de nouveau|再び|আবার|مرة أخرى|다시|wieder|rewrite=re-(再) + write(写);review=re-(再) + view(看)",
        "port|root|carry|运|llevar|levar|ले जाना|нести|porter|運ぶ|বহন করা|يحمل|나르다|tragen|import=im-(向内) + port(运);export=ex-(向外) + port(运);transport=trans-(转移) + port(运)",
    };

    // id|English name|Chinese name|English category|Chinese category|category_code|topic tab (sign, from 1 as
    //   the app's topic pages ask)|version
    //   |words: "collins=N", "collins<=N", "affix" or a list of words
    private static final String[] BOOKS = {
        "COLLINS5|Collins 5 stars|柯林斯五星词汇|Collins|柯林斯|Collins|-1|2|collins=5",
        "COLLINS4|Collins 4 stars|柯林斯四星词汇|Collins|柯林斯|Collins|-1|1|collins=4",
        "COLLINS3|Collins 3 stars and fewer|柯林斯三星及以下词汇|Collins|柯林斯|Collins|-1|1|collins<=3",
        "CET4_ROOTS|CET-4 word roots|四级词根词汇|Exam|考试|Exam|-1|1|affix",
        "TOPIC_FOOD|Food and drink|食物与饮料|Topics|主题|Topic|1|1|apple banana bread milk water egg",
        "TOPIC_ANIMALS|Animals|动物|Topics|主题|Topic|2|1|cat dog bird fish horse",
        "TOPIC_SCHOOL|At school|校园|Topics|主题|Topic|3|1|book pen school student teacher teach write review",
    };

    // category id|category name (the Chinese textbook library's tabs)
    private static final String[] CATEGORIES = {"1|小学", "2|初中"};

    // id|category id|name|grade|grade_code|publisher|shortname|volume|version|words
    private static final String[] LIBRARY = {
        "PEP3A|1|人教版三年级上册|三年级|3|人教版|PEP|上册|1|apple banana bread milk water egg",
        "PEP3B|1|人教版三年级下册|三年级|3|人教版|PEP|下册|1|cat dog bird fish horse",
        "WY4A|1|外研版四年级上册|四年级|4|外研版|WY|上册|1|book pen school student teacher",
        "JUNIOR7A|2|人教版七年级上册||7|人教版|PEP|上册|1|happy kind care use help play write view",
    };

    static final class Word {
        int id;
        String word, uk, us, pos;
        int collins, frq;
        /** The meaning in each of LANGS; [0] is the English definition. */
        String[] meanings;
        String sentence, sentenceZh;
        List<String> forms = new ArrayList<>(), phrases = new ArrayList<>(), synonyms = new ArrayList<>();
        /** The affix family the word belongs to, with its structure; null for a plain word. */
        Affix affix;
        String structure;
        /** Members of other families built on this word ("unhappy" for "happy"). */
        List<Word> derived = new ArrayList<>();

        /** "n.", "v." or "adj.". */
        String abbr() {
            return pos + ".";
        }

        String posName() {
            return pos.equals("n") ? "noun" : pos.equals("v") ? "verb" : "adjective";
        }

        String meaning(String lang) {
            return meanings[langIndex(lang)];
        }
    }

    static final class Affix {
        String affix, type;
        String[] meanings;
        List<Word> members = new ArrayList<>();
    }

    static final class Book {
        String id, name, nameZh, category, categoryZh, code, version;
        int sign;
        List<Word> words = new ArrayList<>();
    }

    static final class LibraryBook {
        String id, name, grade, gradeCode, publisher, shortname, volume, version;
        int category;
        List<Word> words = new ArrayList<>();
    }

    final List<Word> words = new ArrayList<>();
    final Map<String, Word> byWord = new LinkedHashMap<>();
    final List<Affix> affixes = new ArrayList<>();
    final List<Book> books = new ArrayList<>();
    final Map<Integer, String> categories = new LinkedHashMap<>();
    final List<LibraryBook> library = new ArrayList<>();

    SampleData() {
        for (String line : WORDS) {
            String[] f = line.split("\\|", -1);
            Word w = new Word();
            w.id = words.size() + 1;
            w.word = f[0];
            w.uk = f[1];
            w.us = f[2];
            w.pos = f[3];
            w.collins = Integer.parseInt(f[4]);
            w.frq = Integer.parseInt(f[5]);
            w.meanings = new String[LANGS.length];
            System.arraycopy(f, 6, w.meanings, 0, LANGS.length);
            w.sentence = f[18];
            w.sentenceZh = f[19];
            split(f[20], ";", w.forms);
            split(f[21], ";", w.phrases);
            split(f[22], ",", w.synonyms);
            words.add(w);
            byWord.put(w.word, w);
        }
        for (String line : AFFIXES) {
            String[] f = line.split("\\|", -1);
            Affix a = new Affix();
            a.affix = f[0];
            a.type = f[1];
            a.meanings = new String[LANGS.length];
            System.arraycopy(f, 2, a.meanings, 0, LANGS.length);
            for (String member : f[2 + LANGS.length].split(";")) {
                String[] m = member.split("=");
                Word w = byWord.get(m[0]);
                w.affix = a;
                w.structure = m[1];
                a.members.add(w);
                // The base words a member is built on learn of it as a derived word.
                for (String part : affixList(w)) {
                    Word base = byWord.get(part);
                    if (base != null && base != w) {
                        base.derived.add(w);
                    }
                }
            }
            affixes.add(a);
        }
        for (String line : BOOKS) {
            String[] f = line.split("\\|", -1);
            Book b = new Book();
            b.id = f[0];
            b.name = f[1];
            b.nameZh = f[2];
            b.category = f[3];
            b.categoryZh = f[4];
            b.code = f[5];
            b.sign = Integer.parseInt(f[6]);
            b.version = f[7];
            b.words.addAll(select(f[8]));
            books.add(b);
        }
        for (String line : CATEGORIES) {
            String[] f = line.split("\\|");
            categories.put(Integer.parseInt(f[0]), f[1]);
        }
        for (String line : LIBRARY) {
            String[] f = line.split("\\|", -1);
            LibraryBook b = new LibraryBook();
            b.id = f[0];
            b.category = Integer.parseInt(f[1]);
            b.name = f[2];
            b.grade = f[3];
            b.gradeCode = f[4];
            b.publisher = f[5];
            b.shortname = f[6];
            b.volume = f[7];
            b.version = f[8];
            b.words.addAll(select(f[9]));
            library.add(b);
        }
    }

    /** The words a book line names: by Collins stars, the affix families, or one by one. */
    private List<Word> select(String spec) {
        List<Word> out = new ArrayList<>();
        for (Word w : words) {
            if (spec.startsWith("collins<=") ? w.collins <= Integer.parseInt(spec.substring(9))
                    : spec.startsWith("collins=") ? w.collins == Integer.parseInt(spec.substring(8))
                    : spec.equals("affix") && w.affix != null) {
                out.add(w);
            }
        }
        if (!spec.startsWith("collins") && !spec.equals("affix")) {
            for (String name : spec.split(" ")) {
                out.add(byWord.get(name));
            }
        }
        return out;
    }

    /** The parts of a member's structure, letters only: "un-(不) + happy(快乐的)" gives un, happy. */
    static List<String> affixList(Word w) {
        List<String> parts = new ArrayList<>();
        for (String part : w.structure.split("\\+")) {
            parts.add(part.replaceAll("\\(.*\\)", "").replaceAll("[^a-zA-Z]", ""));
        }
        return parts;
    }

    static int langIndex(String lang) {
        if (lang != null) {
            for (int i = 0; i < LANGS.length; i++) {
                if (LANGS[i].equalsIgnoreCase(lang) || LANGS[i].startsWith(lang.toLowerCase() + "-")
                        || lang.toLowerCase().startsWith(LANGS[i] + "-")) {
                    return i;
                }
            }
        }
        return 1; // the server's own language: Chinese
    }

    Word word(String word) {
        return word == null ? null : byWord.get(word.trim().toLowerCase());
    }

    Word word(int id) {
        return id >= 1 && id <= words.size() ? words.get(id - 1) : null;
    }

    Book book(String id) {
        for (Book b : books) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    LibraryBook libraryBook(String id) {
        for (LibraryBook b : library) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    /** Any book's words by id, from the word books or the library. */
    List<Word> bookWords(String id) {
        Book b = book(id);
        if (b != null) {
            return b.words;
        }
        LibraryBook l = libraryBook(id);
        return l == null ? null : l.words;
    }

    private static void split(String value, String separator, List<String> into) {
        for (String part : value.split(separator)) {
            if (!part.isEmpty()) {
                into.add(part);
            }
        }
    }
}

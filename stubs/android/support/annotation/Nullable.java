package android.support.annotation;

//Stand-in for the support library's Nullable, which no registry here serves: it only marks
public @interface Nullable
{
}
